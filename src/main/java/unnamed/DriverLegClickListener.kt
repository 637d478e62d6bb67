/*
 * Toggles the show-more section of an assignment row through AssignmentListAdapter. It passes true
 * when the holder's showMoreText currently equals the localized show-more string. The two kinds
 * expect the item and the holder in swapped constructor positions.
 */
package unnamed

import android.view.View
import app.assignment.ui.AssignmentListAdapter
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.sandmandriver.R

class DriverLegClickListener(private val kind: Int, private val owner: Any, private val item: Any, private val holder: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 does nothing unless the assignment's leg is reported completed.
            0 -> if (DriverAssignmentUtils.isAssignmentLegCompleted(item as DBAssignment)) {
                (owner as AssignmentListAdapter).updateShowMoreSection(
                    (holder as AssignmentListAdapter.AssignmentViewHolder).showMoreText.text == owner.context.getString(R.string.show_more),
                    item as DBAssignment,
                    holder as AssignmentListAdapter.AssignmentViewHolder
                )
            }
            // Kind 1 reads the view holder from item and the assignment from holder, with no
            // completion check.
            1 -> (owner as AssignmentListAdapter).updateShowMoreSection(
                (item as AssignmentListAdapter.AssignmentViewHolder).showMoreText.text == owner.context.getString(R.string.show_more),
                holder as DBAssignment,
                item as AssignmentListAdapter.AssignmentViewHolder
            )
            else -> throw NullPointerException()
        }
    }
}
