/*
 * Dialog listener whose buttons do nothing; ErrorAlertHandler passes it for fetch-error alerts.
 */
package app.driver.home.callbacks

class NoOpDialogListener : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(requestId: String) {
    }

    override fun onCancelClick(requestId: String) {
    }

}
