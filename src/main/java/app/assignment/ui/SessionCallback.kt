/*
 * Dialog listener for the dashboard: cancelling refreshes assignments and hides the keyboard,
 * while the positive button does nothing.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment

class SessionCallback(private val fragment: DashboardFragment) : AlertDialogFragment.DialogEventListener {

  override fun onCancelClick(dialogTag: String) {
    fragment.refreshAssignments(true)
    fragment.hideKeyboard()
  }

  override fun onPositiveClick(dialogTag: String) {
  }
}
