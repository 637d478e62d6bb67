/*
 * Click listener that reveals the commodity hint layout inside the holder's item view.
 */
package app.assignment.ui

import android.view.View
import android.widget.LinearLayout
import app.state.ViewIds

class ShowHintClickListener(val holder: AssignmentListAdapter.AssignmentViewHolder) : View.OnClickListener {

    override fun onClick(clicked: View?) {
        val view = holder.itemView
        // The hint is only made visible here; this listener never hides it again.
        view.findViewById<LinearLayout>(ViewIds.commodityHint).visibility = View.VISIBLE
    }
}
