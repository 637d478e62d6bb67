/*
 * Handles a failed OC login by error code. With NO_NETWORK it looks the driver up in Room by
 * truck, company and mobile number, then hands the result to OcDriverSaveConsumer or
 * LoginFailureConsumer. Any other error clears loading and shows the error alert. In both cases
 * the request is logged with the error afterwards.
 */
package app.driver.core.ui.login

import app.constants.BaseException
import app.constants.ErrorCode
import app.driver.login.DriverViewModel
import app.driver.login.LoginFailureConsumer
import app.driver.login.OcDriverSaveConsumer
import app.driver.login.getRepository
import app.log.AppLogger
import app.util.ErrorHandler as RetrofitErrorHandler
import com.lorvarix.driver.webservice.ocdriver.request.OCDriverLoginRequest
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/** The OC login failed: without network an OC driver who logged in before logs in from Room, else the error alert. */
class OcDriverLoginErrorConsumer(
    private val viewModel: DriverViewModel,
    private val truckNumber: String,
    private val deliveryCompanyId: String,
    private val deliveryCompanyName: String,
    private val mobileNumber: String
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        val error = t as Throwable
        val errorCode = (error as? BaseException)?.errorCode
        // An error that is not a BaseException has a null code and takes the alert branch.
        if (errorCode == ErrorCode.NO_NETWORK) {
            // If the repository returns null, the safe calls skip the lookup and nothing is
            // subscribed.
            viewModel.getRepository().getDriverInfoByTruck(truckNumber, deliveryCompanyId, deliveryCompanyName, mobileNumber)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(OcDriverSaveConsumer(viewModel, deliveryCompanyName, truckNumber, mobileNumber, deliveryCompanyId),
                            LoginFailureConsumer(viewModel))
        } else {
            AppLogger.logDebug("OC Login", "Login failed: " + error.message)
            viewModel.setLoaded()
            RetrofitErrorHandler.PrintError(error, viewModel.errorEvent)
        }
        val request = OCDriverLoginRequest(truckNumber, deliveryCompanyId, deliveryCompanyName, mobileNumber)
        // A null errorCode is printed as "null" in this message.
        val errorSubMessage = "Error code: " + errorCode + ", Error message: " + error.message + ", " + error + " "
        AppLogger.logApiCall(null, "ocDriverLogin", Gson().toJson(request), errorSubMessage)
    }
}
