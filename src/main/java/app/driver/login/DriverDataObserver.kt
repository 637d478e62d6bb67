/*
 * Runs the post-login setup when driver data is observed, unless the home screen is already marked
 * as loaded. It stamps the tractor number from the screen, the login time and the login mode into
 * AppState and preferences. It then branches on the saved driver_type. CMS drivers store session
 * fields and either fetch their profile (online) or go straight to saving or loading assignments
 * (offline). OC drivers fetch assignments through the shared-request consumers. Pre-loading
 * drivers store session fields, fetch the profile, then save and register for push. Any other type
 * shows a mismatch dialog.
 */
package app.driver.login

import android.text.TextUtils
import android.widget.EditText
import androidx.lifecycle.Observer
import app.driver.offline.OCAssignmentRepository
import app.log.AppLogger
import app.log.PrefsStore as AppPreference
import app.log.NetworkUtils
import app.log.Utils
import app.state.AppState
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.lorvarix.sandmandriver.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.jvm.internal.Ref

class DriverDataObserver(private val activity: DriverLoginActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val driverData = t as DBDriverInfo
        AppLogger.logDebug(activity.TAG, "Driver data observed--->")

        // The !! requires a non-null stored Boolean. When the flag is true, none of the setup runs
        // and only the value is logged.
        if (!AppPreference.getBoolean("is_home_loaded")!!) {
            val etDriverIdLogin = activity.findViewById<EditText>(R.id.truckNumber)
            // The tractor number typed on screen replaces the one in the observed data before
            // anything stores it.
            driverData.tractorNo = etDriverIdLogin.text.toString().trim()

            //loginTime will be refreshed after every login
            AppPreference.putString("login_time", "" + Date().time)

            //CMS/OC/Pre-loading login can be shifted to AppState
            AppState.isCmsDriverLogin = activity.driverLoginMode
            AppState.driverInfo = driverData

            AppPreference.putBoolean("is_cms_driver_login", AppState.isCmsDriverLogin)

            AppLogger.logDebug(activity.TAG, "AppPreference.DRIVER_TYPE--->${AppPreference.getString("driver_type")}")
            // driver_type is written by the login consumers: "CMS" or "pre-loading" from
            // DriverInfoConsumer, and "OC" from OcDriverSaveConsumer. Any other value falls
            // through to the mismatch dialog.
            if (AppPreference.getString("driver_type") == "CMS") {
                // to check if the driver is CMS Water Driver or not
                val costCtCode = driverData.costCtCode

                //substr(1, 2) == "1" if the second number of cost code is 1 then CMS/WA else CM/SA
                AppState.isCmsWaterDriverLogin = !TextUtils.isEmpty(costCtCode) && costCtCode.substring(1, 2) == "1"
                // Example: cost code "31A" has "1" as its second character, so the driver is a
                // water driver and opens on the location tab. "32A" opens on the dashboard. An
                // empty cost code is never a water driver.
                AppState.selectedNavItemId = if (AppState.isCmsWaterDriverLogin) R.id.navigation_location else R.id.navigation_dashboard
                AppPreference.putBoolean("is_cms_water_driver_login", AppState.isCmsWaterDriverLogin)

                //*************************** some common fields of driver can be shifted to preferences ***************************
                AppPreference.putString("sandman_token", driverData.sandmanToken)
                AppPreference.putString("driver_id", driverData.cardNo)
                AppPreference.putString("driver_shift_start_time", driverData.scheduleEnd.toString())
                // These two values are read from the view model's current driverInfo value, not
                // from driverData.
                AppPreference.putString("delivery_company_id", activity.loginViewModel.driverInfo.value?.deliveryCompaniesId)
                AppPreference.putString("driver_shift_schedule_id", activity.loginViewModel.driverInfo.value?.driverShiftScheduleId)
                // Online, only the profile fetch starts here; ProfileObserver then saves and
                // registers water drivers or loads assignments for the rest. Offline, that same
                // choice is made directly below.
                if (NetworkUtils.isNetworkConnected(activity)) {
                    AppLogger.logDebug(activity.TAG, "calling getDriverProfileInfo--->")
                    //*************************** profile will be fetched after login ***************************
                    activity.loginViewModel.fetchDriverProfile(
                            driverData.sandmanToken, driverData.driverShiftScheduleId)
                } else {
                    if (AppState.isCmsWaterDriverLogin) {
                        AppLogger.logDebug(activity.TAG, "calling storeDriverDetails and initFirebaseToken--->")
                        DriverLoginActivity.saveDriverInfo(activity)
                        DriverLoginActivity.registerPushToken(activity)
                    } else {
                        AppLogger.logDebug(activity.TAG, "calling CMS getAssignments after login--->")
                        //*************************** CMS assignments will be fetched after login ***************************
                        activity.loginViewModel.loadAssignments(driverData.tractorNo ?: "")
                    }
                }
            } else if (AppPreference.getString("driver_type") == "OC") {
                AppState.selectedNavItemId = R.id.navigation_dashboard

                AppLogger.logDebug(activity.TAG, "calling OC getAssignments after login--->")
                val viewModel = activity.loginViewModel
                //*************************** OC assignments will be fetched after login ***************************
                val driverInfo = viewModel.driverInfo.value
                // Nothing is fetched while the view model has no driver info.
                driverInfo?.let {
                    viewModel.setLoading()
                    // The request sits in a Ref.ObjectRef so both consumers share it. Each reads
                    // its tractor number, and the error consumer also reads the company fields for
                    // the offline lookup.
                    val request = Ref.ObjectRef<OCAssignmentRequest?>()
                    request.element = OCAssignmentRequest()
                    request.element!!.tractorNo = driverInfo.tractorNo ?: ""
                    request.element!!.deliveryCompaniesId = driverInfo.deliveryCompaniesId?:""
                    request.element!!.deliveryCompanyName = driverInfo.deliveryCompanyName ?:""
                    // AssignmentListConsumer syncs and publishes the results.
                    // AssignmentErrorConsumer falls back to stored assignments when there is no
                    // network.
                    OCAssignmentRepository.getInstance().fetchAssignments(request.element!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AssignmentListConsumer(request, viewModel), AssignmentErrorConsumer(request, viewModel))
                }
                // These run right after subscribing, without waiting for the fetch. For OC,
                // driver_id is the text of the driver_id field rather than the card number.
                AppPreference.putString("driver_name", activity.appCode)
                val etDriverId = activity.findViewById<EditText>(R.id.driver_id)
                AppPreference.putString("driver_id", etDriverId.text.toString().trim())
            } else if (AppPreference.getString("driver_type") == "pre-loading") {
                //*************************** some common fields of driver can be shifted to preferences ***************************
                AppPreference.putString("sandman_token", driverData.sandmanToken)
                AppPreference.putString("driver_id", driverData.cardNo)
                AppPreference.putString("driver_shift_start_time", driverData.scheduleEnd.toString())
                AppPreference.putString("delivery_company_id", activity.loginViewModel.driverInfo.value?.deliveryCompaniesId)
                AppPreference.putString("driver_shift_schedule_id", activity.loginViewModel.driverInfo.value?.driverShiftScheduleId)
                //*************************** profile will be fetched after login ***************************
                activity.loginViewModel.fetchDriverProfile(
                        driverData.sandmanToken, driverData.driverShiftScheduleId)
                // Unlike the CMS path, saving and token registration start right after the profile
                // request, without waiting for its result. ProfileObserver also skips loading
                // assignments when driver_type is pre-loading.
                DriverLoginActivity.saveDriverInfo(activity)
                DriverLoginActivity.registerPushToken(activity)
            } else {
                // Reached for any driver_type other than CMS, OC or pre-loading, including when
                // none is stored.
                Utils.OCMsgDialog("User type mismatching", activity.supportFragmentManager)
                AppLogger.logDebug(activity.TAG, "User type mismatching--->")
            }
        } else {
            AppLogger.logDebug(activity.TAG, "AppPreference.IS_HOME_LOADED--->${AppPreference.getBoolean("is_home_loaded")}")
        }

    }
}
