/*
 * Attaches a fetched profile to the current driver info, if there is one, and picks the next login
 * step. In driver login mode, water drivers are saved and registered for push, and other drivers
 * load assignments by tractor number unless driver_type is pre-loading. Outside driver login mode,
 * only push registration starts.
 */
package app.driver.login

import androidx.lifecycle.Observer
import app.log.PrefsStore as AppPreference
import app.state.AppState
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.model.ProfileInfo

class ProfileObserver(private val activity: DriverLoginActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val profileInfo = t as ProfileInfo
        val driverInfo = activity.loginViewModel.driverInfo.value
        driverInfo?.setProfileInfo(profileInfo)
        if (activity.driverLoginMode) {
            if (AppState.isCmsWaterDriverLogin) {
                DriverLoginActivity.saveDriverInfo(activity)
                DriverLoginActivity.registerPushToken(activity)
            } else {
                if (AppPreference.getString("driver_type") != "pre-loading" && !AppState.isCmsWaterDriverLogin) {
                    // With no driver info or tractor number, assignments are requested with an
                    // empty string.
                    activity.loginViewModel.loadAssignments(activity.loginViewModel.driverInfo.value?.tractorNo ?: "")
                }
            }
        } else {
            DriverLoginActivity.registerPushToken(activity)
        }
    }
}
