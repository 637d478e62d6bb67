/*
 * Dialog listener that ignores both positive and cancel clicks, whatever the dialog identifier.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment

class NoOpStatusListener : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(dialogIdentifier: String) {
    }

    override fun onCancelClick(dialogIdentifier: String) {
    }

}
