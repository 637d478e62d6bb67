/*
 * Routes taps on a dashboard assignment card by an integer action code. Each branch first records
 * a location event through DriverAssignmentUtils and an analytics event through AppLogger. It then
 * hands the assignment to the listener held by the AssignmentListAdapter passed as presenter. Both
 * constructor arguments are typed Any and cast on each click, so callers must pass an
 * AssignmentListAdapter and a DBAssignment.
 */
package unnamed

import android.view.View
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import app.assignment.ui.AssignmentListAdapter
import app.log.AppLogger

// Dashboard assignment card buttons: 0 opens directions, 1 opens the well PDF.
class AssignmentClickListener(
    private val action: Int,
    private val presenter: Any,
    private val assignment: Any
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action){
            0 -> {
                // Logging comes before the listener call, and the cast here makes assignment a
                // DBAssignment for the rest of the branch.
                DriverAssignmentUtils.logLocationEvents(
                    "dashboard_get_direction_click",
                    assignment as DBAssignment
                )
                AppLogger.logSimpleEvent("dashboard_get_direction_click", "Navigate to google maps app to show direction")
                (presenter as AssignmentListAdapter).listener.onSubmitBol(assignment as DBAssignment)
            }

            1 -> {
                DriverAssignmentUtils.logLocationEvents(
                    "dashboard_well_pdf_click",
                    assignment as DBAssignment
                )
                // The destination fields below are read without a further cast;
                // destinationFracCrew is forced non-null, so a card without one throws on tap.
                AppLogger.logSimpleEvent("dashboard_well_pdf_click", "Open well pdf from dashboard")
                (presenter as AssignmentListAdapter).listener.onTrailerSelected(
                    assignment.destinationLocationName,
                    assignment.destinationLocationPdfUrl,
                    assignment.destinationFracCrew!!
                )
            }

            else -> throw NullPointerException()
        }
    }
}
