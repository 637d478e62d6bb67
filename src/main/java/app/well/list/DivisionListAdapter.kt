/*
 * Shows a list of DivisionList rows. Each row has a square holding the first letter of the
 * division name, drawn in a colour that cycles with position, plus the full name. Assigning
 * `items` does not notify the adapter; the caller must do that. Each bound row gets a
 * DivisionClickListener built from its holder, position and division.
 */
package app.well.list

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.listener.ItemClickListener
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.sandmandriver.R

/** The divisions of the Wells and Facilities tabs (row layout_location_list_wells); a tap hands on the division id. */
class DivisionListAdapter : RecyclerView.Adapter<DivisionListAdapter.DivisionViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    var items: List<DivisionList> = ArrayList()

    /**
     * Colours repeat every six rows. Example: position 7 uses 7 % 6 = 1, the second colour.
     */
    private val bgColors = arrayListOf(
        R.color.square_first_letter_bg_color_1,
        R.color.square_first_letter_bg_color_2,
        R.color.square_first_letter_bg_color_3,
        R.color.square_first_letter_bg_color_4,
        R.color.square_first_letter_bg_color_5,
        R.color.square_first_letter_bg_color_6
    )

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DivisionViewHolder =
        DivisionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_location_list_wells, parent, false))

    override fun onBindViewHolder(holder: DivisionViewHolder, position: Int) {
        val division = items[position]
        // The colour is set only when the square's background is a GradientDrawable; otherwise it
        // keeps its own.
        val firstLetter = holder.view.findViewById<TextView>(ViewIds.firstLetterTextView)
        (firstLetter.background as? GradientDrawable)?.setColor(
            holder.view.resources.getColor(bgColors[position % bgColors.size])
        )
        // An empty name gives an empty string here, not an exception.
        firstLetter.text = division.divisionName.take(1).uppercase()
        holder.view.findViewById<TextView>(ViewIds.titleTextView).text = division.divisionName
        // The listener keeps the position it had when bound.
        holder.view.setOnClickListener(DivisionClickListener(holder, position, division))
    }

    inner class DivisionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Lets code that only holds the holder reach its adapter.
         */
        val adapter: DivisionListAdapter
            get() = this@DivisionListAdapter
    }
}
