/*
 * Handles the two buttons of the auto-depart dialog for one assignment and location. Cancel only
 * records an analytics event. The positive button logs and then runs the same arrive path as a
 * manual depart.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import app.driver.home.callbacks.AlertDialogFragment
import app.log.AppLogger

class AutoDepartListener(private val presenter: DashboardFragment,
                         private val assignment: DBAssignment,
                         private val location: String) : AlertDialogFragment.DialogEventListener {
    override fun onCancelClick(requestId: String) {
        AppLogger.logSimpleEvent("auto_depart_click", "Clicked auto depart cancel button for location: " + location)
    }

    override fun onPositiveClick(requestId: String) {
        DriverAssignmentUtils.logLocationEvents("auto_depart_click", assignment)
        AppLogger.logSimpleEvent("auto_depart_click", "Clicked auto depart button for location: " + location)
        // Passes null as the second argument, the same call TrailerSubmitClickListener makes for a
        // non-TBD manual depart.
        presenter.onArriveClicked(assignment, null)
    }
}
