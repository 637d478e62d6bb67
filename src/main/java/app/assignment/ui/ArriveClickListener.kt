package app.assignment.ui

import android.view.View
import app.log.AppLogger
import app.state.AppState
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils

/**
 * Click listener that logs a manual arrival and arrives the assignment manually
 * @param handler assignment handler to call the common on arrive method
 * @param assignment assignment instance to hold the arrived assignment instance
 */
class ArriveClickListener(private val handler: AssignmentHandler,
                          private val assignment: DBAssignment) : View.OnClickListener {
    /**
     * Both events are logged before manualArrive runs, so they are recorded even if that call
     * throws.
     */
    override fun onClick(view: View) {
        DriverAssignmentUtils.logLocationEvents("manual_arrive", assignment)
        AppLogger.logAssignmentEvent(AppState.driverInfo, assignment, "manual_arrive", "Arrived manually")
        handler.viewModel.manualArrive(assignment)
    }
}
