/*
 * Handles a failed login. With NO_NETWORK, the driver is looked up in the local repository by
 * driver id, and the result goes to the login success and failure consumers on the main thread.
 * Any other error clears the loading state and is published through the error handler. In both
 * cases, the request (truck number and driver id as JSON) and the error's code and messages are
 * then logged as a driverLogin API call.
 */
package app.driver.login

import app.log.AppLogger
import app.util.ErrorHandler as RetrofitErrorHandler
import app.constants.BaseException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LoginErrorConsumer(private val viewModel: DriverViewModel, private val driverId: String, private val truckNo: String) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val error: BaseException = t as BaseException
        if (error.errorCode == ErrorCode.NO_NETWORK) {
            val driverInfoObservable = viewModel.getRepository().getDriverInfo(driverId)
            // If the repository returns no Observable, nothing subscribes, but the API-call log
            // below is still written.
            driverInfoObservable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(LoginSuccessConsumer(viewModel), LoginFailureConsumer(viewModel))
        } else {
            AppLogger.logDebug("CMS Login", "Login failed: " + error.errorMessage)
            viewModel.setLoaded()
            RetrofitErrorHandler.PrintError(t, viewModel.errorEvent)
        }
        val errorSubMessage = "Error code: " + error.errorCode +
                ", Error message: " + error.errorMessage +
                ", Localized error message: " + error.localizedMessage + ", " + t + " "
        val errorMessage = Gson().toJson(LoginRequest(truckNo, driverId))
        AppLogger.logApiCall(
                null, "driverLogin",
                errorMessage, errorSubMessage)
    }
}
