/*
 * Binds well items to rows showing a colored first-letter badge and the name, and can show a
 * loading row at the end while another page loads. getItemViewType picks LOADING or WELL_TYPE and
 * onCreateViewHolder inflates the matching layout, so the two must agree. data is lateinit and
 * must be assigned, directly or through wells, before the RecyclerView asks for a count. Well row
 * clicks reach itemClickListener through WellClickListener.
 */
package app.well.list

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.log.listener.ItemClickListener
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.sandmandriver.R

class WellListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    /**
     * View type ids: LOADING is 0 and WELL_TYPE is 1.
     */
    internal val LOADING = 0

    /**
     * Colors cycle by position: with 6 colors, position 7 gets index 7 % 6 = 1.
     */
    val bgColors =
        arrayListOf(
            R.color.square_first_letter_bg_color_1,
            R.color.square_first_letter_bg_color_2,
            R.color.square_first_letter_bg_color_3,
            R.color.square_first_letter_bg_color_4,
            R.color.square_first_letter_bg_color_5,
            R.color.square_first_letter_bg_color_6
        )

    val WELL_TYPE = 1

    var isLoadingMore = false

    /**
     * Reading it before assignment, for example in getItemCount, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ArrayList<WellPdfList>


    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // The loading row takes the last element of data itself. With 21 items and isLoadingMore
        // true, positions 0–19 show wells and 20 shows the spinner.
        return if (position == data.size - 1 && isLoadingMore) LOADING else WELL_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WellViewHolder) {
            val wellViewHolder = holder
            // The badge background must be a GradientDrawable, or the cast below throws
            // ClassCastException.
            val wellPdfList = data[position]

            (wellViewHolder.view.findViewById<TextView>(ViewIds.firstLetterTextView).background as GradientDrawable)
                .setColor(
                    wellViewHolder.view.resources.getColor(
                        bgColors[position % bgColors.size]
                    )
                )

            wellViewHolder.view.findViewById<TextView>(ViewIds.titleTextView).text =
                wellPdfList.wellName
            // An empty wellName makes substring(0, 1) throw here.
            val firstLetterOfTitle = wellPdfList.wellName.substring(0, 1).uppercase()
            wellViewHolder.view.findViewById<TextView>(ViewIds.firstLetterTextView).text =
                firstLetterOfTitle
            // A new listener is set on each bind, so a recycled row always reports its current
            // well.
            wellViewHolder.view.setOnClickListener(WellClickListener(wellViewHolder, wellPdfList))
        } else if (holder is LoadingViewHolder) {
            val loadingViewHolder = holder
            loadingViewHolder.view.findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                View.VISIBLE
        }
        // Runs for both row types, so each layout needs a location_item view; if it is missing,
        // findViewById returns null and this call throws.
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.location_item).setOnTouchListener(NoOpTouchListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == LOADING) {
            val view: View =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.list_loading, viewGroup, false)
            viewHolder = LoadingViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_location_list_wells, viewGroup, false)
            viewHolder = WellViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Being an inner class gives the holder its adapter, which WellClickListener uses to reach
     * itemClickListener.
     */
    inner class WellViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // The adapter this holder belongs to
        val adapter: WellListAdapter
            get() = this@WellListAdapter
    }

    inner class LoadingViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    object NoOpTouchListener : View.OnTouchListener {
        /**
         * Returning false leaves the touch unconsumed, so normal click handling still happens.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return false
        }
    }

    fun addWell(wellPdfList: WellPdfList) {
        data.add(wellPdfList)
        // Notifies only the new last position; existing rows are not rebound.
        notifyItemInserted(data.size - 1)
    }

    var wells: ArrayList<WellPdfList>
        get() = data
        set(value) {
            // Replaces the list without any notify call, so the caller must refresh the
            // RecyclerView.
            data = value
        }

    /** The last row is the loading row of the next page (PagingScrollListener). */
    var hasPlaceholder: Boolean
        get() = isLoadingMore
        set(value) {
            // Changing this does not notify the RecyclerView, so the last row keeps its old type
            // until it is rebound.
            isLoadingMore = value
        }

    fun addItem(wellPdfList: WellPdfList) = addWell(wellPdfList)

}
