/*
 * Hides the keyboard, then starts login through DriverLoginActivity.attemptLogin, passing the
 * activity given at construction.
 */
package app.driver.core.ui.login

import android.view.View
import com.lorvarix.driver.ui.login.DriverLoginActivity

/** The login button. */
class LoginClickListener(private val activity: DriverLoginActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.hideKeyboard()
        DriverLoginActivity.attemptLogin(activity)
    }
}
