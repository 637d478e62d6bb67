/*
 * Handles a well row click by passing the well's id, in the position argument, and its name to the
 * adapter's item click listener, if any.
 */
package app.well.list

import android.view.View
import com.lorvarix.driver.webservice.driver.model.WellPdfList

class WellClickListener(
    val holder: WellListAdapter.WellViewHolder,
    val well: WellPdfList
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.itemClickListener?.onItemClick(
            well.wellId,
            well.wellName
        )
    }
}
