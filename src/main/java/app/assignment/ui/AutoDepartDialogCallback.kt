/*
 * Handles the two buttons of an alert dialog for one assignment. Cancel does nothing. Confirm logs
 * an auto-depart location event and then passes the assignment to the presenter's onArrive.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils

class AutoDepartDialogCallback constructor(private val presenter: DashboardFragment2, private val assignment: DBOCAssignment) : AlertDialogFragment.DialogEventListener {

    override fun onCancelClick(message: String) {
    }

    override fun onPositiveClick(message: String) {
        OCDriverAssignmentUtils.logLocationEvents("auto_depart_click", assignment)
        presenter.onArrive(assignment)
    }
}
