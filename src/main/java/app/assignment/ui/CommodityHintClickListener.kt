/*
 * Expands a row's commodity hint when the row is tapped. The hint panel is looked up inside the
 * holder's own item view, so only that row changes.
 */
package app.assignment.ui

import app.assignment.ui.AssignmentAdapter as OCAssignmentAdapter
import android.view.View
import android.widget.LinearLayout
import app.state.ViewIds

class CommodityHintClickListener(
        private val holder: OCAssignmentAdapter.AssignmentViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val commodityHint = holder.itemView.findViewById<LinearLayout>(ViewIds.commodityHint)
        // The panel is only ever made visible here; this listener never hides it again.
        commodityHint.visibility = View.VISIBLE
    }
}
