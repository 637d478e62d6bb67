/*
 * Logs in from the keyboard: the done action, or IME_NULL as sent for the enter key, hides the
 * keyboard and calls attemptLogin.
 */
package app.driver.core.ui.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lorvarix.driver.ui.login.DriverLoginActivity

/** The keyboard's done action on the truck number logs in. */
class LoginEditorActionListener(private val activity: DriverLoginActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            activity.hideKeyboard()
            DriverLoginActivity.attemptLogin(activity)
            // Returning true consumes the action. Any other action returns false and keeps its
            // default handling.
            return true
        }
        return false
    }
}
