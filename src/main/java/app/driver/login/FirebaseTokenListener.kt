/*
 * Registers the device's push token once Firebase returns an instance id. A failed task is logged
 * and dropped, a null token is dropped silently, and nothing is sent while the view model has no
 * driver info. The request carries the driver info's device id, falling back to the one from
 * NetworkUtils when it is empty. The user id is the shift schedule id in driver login mode and the
 * mobile number otherwise, and the token is sent as the receiver id. The result goes to the token
 * success and error consumers on the main thread, which receive the same mode and token.
 */
package app.driver.login

import android.text.TextUtils
import app.driver.offline.DriverRepository2
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FirebaseTokenListener(private val activity: DriverLoginActivity) : OnCompleteListener<InstanceIdResult?> {

    override fun onComplete(task: Task<InstanceIdResult?>) {
        if (!task.isSuccessful) {
            AppLogger.logDebug(activity.TAG, "getInstanceId failed : " + task.exception)
            return
        }
        val tokenResult = task.result
        val firebaseToken = tokenResult?.token
        if (firebaseToken == null) return
        AppLogger.logDebug(activity.TAG, "Firebase notification token: $firebaseToken")
        val loginActivity = activity
        val token = firebaseToken
        val viewModel = loginActivity.loginViewModel
        val driverLoginMode = loginActivity.driverLoginMode
        val driverInfo = viewModel.driverInfo.value
        if (driverInfo != null) {
            val registrationRequest = RegistrationRequest()
            var deviceId = driverInfo.deviceId
            if (TextUtils.isEmpty(deviceId)) {
                val context = BaseApplication.getInstance().applicationContext
                deviceId = NetworkUtils.getDeviceId(context)
            }
            registrationRequest.deviceId = deviceId
            registrationRequest.userId = if (driverLoginMode) {
                driverInfo.driverShiftScheduleId
            } else {
                // A null mobile number becomes an empty string here.
                driverInfo.mobileNo ?: ""
            }
            registrationRequest.receiverId = token
            DriverRepository2.getInstance().registerToken2(registrationRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TokenSuccessConsumer(viewModel, driverLoginMode, token), TokenErrorConsumer(viewModel, driverLoginMode, token))
        }
    }
}
