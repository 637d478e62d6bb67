/*
 * Dialog listener whose positive and cancel clicks both do nothing, for dialogs that need no
 * response.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment

class NoOpDialogCallback : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(message: String) {
    }

    override fun onCancelClick(message: String) {
    }
}
