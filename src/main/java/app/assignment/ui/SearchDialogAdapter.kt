/*
 * Feeds a search dialog with rows from one list whose elements all have the kind set by
 * LoadedType: empty trailers, empty parking slots or sand types. A row view is inflated once and
 * keeps a holder in its tag for reuse. Each row writes one field of its item into the holder's
 * text view: the trailer number, the slot number or the sand type abbreviation.
 */
package app.assignment.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import com.lorvarix.driver.webservice.preloading.model.SandType
import com.lorvarix.sandmandriver.R

class SearchDialogAdapter(private val activity: Activity, private val trailerValueList : List<Any>, private val loadedType: LoadedType) :
    BaseAdapter(){

        private val inflater: LayoutInflater

        enum class LoadedType : LoadType {
            TRAILER,PARKING_SLOT,SAND_TYPE
        }

        /** What the dialog lists, as the dashboard names it: the same values as [LoadedType]. */
        interface LoadType {
            companion object {
                val TRAILER = LoadedType.TRAILER
                val PARKING_SLOT = LoadedType.PARKING_SLOT
                val SAND_TYPE = LoadedType.SAND_TYPE
            }
        }

        /**
         * Accepts a LoadType instead of a LoadedType; the cast succeeds only for values that are
         * LoadedType, such as the companion constants, and throws for any other LoadType.
         */
        constructor(activity: Activity, trailerValueList: List<Any>, loadType: LoadType) :
            this(activity, trailerValueList, loadType as LoadedType)

        init {
            inflater = LayoutInflater.from(activity)
        }

        override fun getCount(): Int {
            return trailerValueList.size
        }

        override fun getItem(position: Int): Any {
            return trailerValueList[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: SearchResultHolder
            // A recycled view already carries its holder in its tag, so only a new view is
            // inflated and tagged.
            if (convertView == null) {
                view = inflater.inflate(R.layout.search_list_row, parent, false)
                holder = SearchResultHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as SearchResultHolder
            }

            // Each element's cast must match loadedType, or it throws ClassCastException; for
            // example, a SandType in a TRAILER list fails at the EmptyTrailerDetails cast.
            if(loadedType==LoadedType.TRAILER)
            {
                val user = getItem(position) as EmptyTrailerDetails
                holder.valueText?.text = user.trailerNo.toString()
            }else
                if(loadedType==LoadedType.PARKING_SLOT)
                {
                    val slotsDetails = getItem(position) as EmptySlotDetails
                    holder.valueText?.text = slotsDetails.slotNumber
                }else
                    if(loadedType==LoadedType.SAND_TYPE)
                    {
                        val sandType = getItem(position) as SandType
                        holder.valueText?.text = sandType.sandTypeAbbr
                    }

            return view
        }



        class SearchResultHolder(view: View?) {
            var valueText: AppCompatTextView? = null

            init {
                valueText = view?.findViewById<AppCompatTextView>(R.id.atv_SearchResultValue)
            }
        }
}
