/*
 * Handles the dialog for one assignment's BOL. The positive button blanks the order weight and
 * BOL, while cancel submits the BOL through the dashboard model with false.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment
import com.lorvarix.driver.room.model.DBOCAssignment
import app.assignment.ui.DashboardFragment2.Companion.dashboardModel

class BolDialogListener(private val assignment: DBOCAssignment): AlertDialogFragment.DialogEventListener{
    override fun onPositiveClick(text: String) {
        assignment.orderWeight=""
        assignment.orderBol=""
    }

    override fun onCancelClick(text: String) {
        dashboardModel.submitBol(assignment, false)
    }

}
