/*
 * Handles a tap on the manual depart control for one assignment. It records a manual_depart event
 * in the assignment log and the location event log, then passes the assignment to the adapter
 * listener's onArrive.
 */
package app.assignment.ui

import app.assignment.ui.AssignmentAdapter as OCAssignmentAdapter
import android.view.View
import app.log.AppLogger
import app.state.AppState
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils

class ManualDepartClickListener(private val adapter: OCAssignmentAdapter,
                                private val assignment: DBOCAssignment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppLogger.logOcAssignmentEvent(
                AppState.driverInfo,
                assignment,
                "manual_depart", "Departed manually")

        OCDriverAssignmentUtils.logLocationEvents("manual_depart", assignment)

        // Both log entries are written before the listener is called.
        adapter.listener.onArrive(assignment)
    }
}
