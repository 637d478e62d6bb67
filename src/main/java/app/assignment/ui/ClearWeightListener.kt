/*
 * Dialog listener for one assignment: the positive button blanks its weight and BOL number on the
 * object, while cancel hands the assignment to the dashboard view model's updateAssignment.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment
import app.driver.home.callbacks.AlertDialogFragment

class ClearWeightListener(private val assignment: DBAssignment) : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(requestId: String) {
        assignment.setWeight("")
        assignment.setBolNo("")
    }

    override fun onCancelClick(requestId: String) {
        DashboardFragment.viewModel.updateAssignment(assignment)
    }

}
