/*
 * Dialog listener that ignores both buttons, for dialogs that need no follow-up action.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment

class EmptyDialogListener : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(requestId: String) {
    }

    override fun onCancelClick(requestId: String) {
    }

}
