/*
 * Session dialog listener: the positive button does nothing, while cancel logs the user out and
 * then opens the login screen.
 */
package app.driver.home.callbacks

class ReloadDialogListener(private val fragment: SessionFragment) : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(requestId: String) {
    }

    override fun onCancelClick(requestId: String) {
        fragment.logoutUser()
        fragment.navigateToLogin()
    }

}
