/*
 * Toggles the show-more section of an OC assignment row through AssignmentAdapter.bindShowMore. It
 * passes true when the row's label currently reads show-more. The two kinds expect the item and
 * the holder in swapped constructor positions.
 */
package unnamed

import android.view.View
import app.assignment.ui.AssignmentAdapter
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.sandmandriver.R

class OcLegClickListener(private val kind: Int, private val owner: Any, private val item: Any, private val holder: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 acts only for completed legs and compares the label with the localized string
            // resource.
            0 -> if (OCDriverAssignmentUtils.isAssignmentLegCompleted(item as DBOCAssignment)) {
                (owner as AssignmentAdapter).bindShowMore(
                    (holder as AssignmentAdapter.AssignmentViewHolder).showMoreText.text == owner.context.getString(R.string.show_more),
                    item as DBOCAssignment?,
                    holder as AssignmentAdapter.AssignmentViewHolder?)
            }
            // Kind 1 reads the holder from item and the assignment from holder, skips the
            // completion check, and compares the label with the literal text "Show More".
            1 -> (owner as AssignmentAdapter).bindShowMore(
                (item as AssignmentAdapter.AssignmentViewHolder).showMoreText.text == "Show More",
                holder as DBOCAssignment?,
                item as AssignmentAdapter.AssignmentViewHolder?)
            else -> throw NullPointerException()
        }
    }

}
