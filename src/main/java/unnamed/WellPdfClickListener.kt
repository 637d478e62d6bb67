/*
 * Handles two dashboard actions on an OC assignment row. Each action logs a simple analytics event
 * and a location event under the same event name, then calls the adapter's listener.
 */
package unnamed

import android.view.View
import app.assignment.ui.AssignmentAdapter
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils

class WellPdfClickListener(
    private val kind: Int,
    private val owner: Any,
    private val assignment: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                AppLogger.logSimpleEvent(
                    "dashboard_get_direction_click",
                    "Navigate to google maps app to show direction"
                )
                // Kind 0 logs a get-direction click and then passes the assignment to the
                // listener's onShowBol.
                OCDriverAssignmentUtils.logLocationEvents("dashboard_get_direction_click", assignment as DBOCAssignment)
                (owner as AssignmentAdapter).listener.onShowBol(assignment)
            }
            1 -> {
                AppLogger.logSimpleEvent(
                    "dashboard_well_pdf_click",
                    "Open well pdf from dashboard"
                )
                OCDriverAssignmentUtils.logLocationEvents("dashboard_well_pdf_click", assignment as DBOCAssignment)

                // The cast in the logging call above smart-casts assignment, so its fields are
                // read here without another cast.
                val pdfUrl = assignment.destinationLocationPdfUrl
                // With no PDF URL the click only logs; otherwise wellName and destinationFracCrew
                // must be non-null or !! throws.
                if (pdfUrl != null) {
                    (owner as AssignmentAdapter).listener.onBolSubmitted(
                        assignment.wellName!!, pdfUrl, assignment.destinationFracCrew!!
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
