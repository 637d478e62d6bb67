/*
 * Handles a click on a division row by passing the row position and the division's id to the
 * adapter's item click listener; it does nothing when none is set.
 */
package app.well.list

import android.view.View
import com.lorvarix.driver.webservice.driver.model.DivisionList

class DivisionClickListener(
    val holder: DivisionListAdapter.DivisionViewHolder,
    val position: Int,
    val division: DivisionList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.itemClickListener?.onItemClick(
            position,
            division.divisionId
        )
    }
}
