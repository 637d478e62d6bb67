/*
 * Finishes login when an assignment list is observed: whatever list arrives, the driver info is
 * saved first and push-token registration starts after.
 */
package app.driver.login

import androidx.lifecycle.Observer
import com.lorvarix.driver.ui.login.DriverLoginActivity

class LoginCompleteObserver(private val activity: DriverLoginActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val assignmentList = t as List<*>
        DriverLoginActivity.saveDriverInfo(activity)
        DriverLoginActivity.registerPushToken(activity)
    }
}
