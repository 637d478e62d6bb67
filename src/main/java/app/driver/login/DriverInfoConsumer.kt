/*
 * Receives driver info from a login and publishes it to the view model. The saved driver_type
 * becomes "pre-loading" only when the info reports that type, and "CMS" for every other type, even
 * when the login failed. A failed login is still published afterwards, but first its request
 * (truck number and driver id as JSON) and its messages are logged as a driverLogin API call.
 */
package app.driver.login

import app.log.AppLogger
import app.log.PrefsStore as AppPreference
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class DriverInfoConsumer(private val viewModel: DriverViewModel, private val truckNo: String, private val driverId: String) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val driverInfo = t as DBDriverInfo
        AppLogger.logWarning(viewModel.TAG, "driver info---> type=" + driverInfo.driverType + ", success=" + driverInfo.success)
        if (driverInfo.driverType == "pre-loading") {
            AppPreference.putString("driver_type", "pre-loading")
        } else {
            AppPreference.putString("driver_type", "CMS")
        }
        if (!driverInfo.success) {//if login failed
            // The JSON is built from this consumer's own truck number and driver id, not from the
            // response.
            val errorMessage = Gson().toJson(LoginRequest(truckNo, driverId))
            val errorSubMessage = "Error message: " + driverInfo.messages + ", " + driverInfo + " "
            AppLogger.logApiCall(
                    null, "driverLogin",
                    errorMessage, errorSubMessage)
        }
        AppLogger.logDebug(viewModel.TAG, "Passing data to driver observer--->")
        // This runs for both successful and failed logins, after driver_type is stored.
        viewModel.driverInfo.value = driverInfo
        AppLogger.logDebug(viewModel.TAG, "Data passed to driver observer--->")
    }
}
