package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment

/** The OC dashboard's error alert: OK shows the list again. */
class ErrorAlertListener(private val fragment: DashboardFragment2) : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(dialogTag: String) {
        fragment.refreshAssignmentList()
    }

    override fun onCancelClick(dialogTag: String) {
    }
}
