/*
 * An error consumer for a location update. It hides the loader, sends the ApiException through
 * ErrorHandler to errorEvent, and logs the request JSON with the error code, message and localized
 * message under "update_location".
 */
package app.assignment.ui

import android.location.Location
import app.constants.ApiException
import app.constants.ErrorCode
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.ocdriver.request.OCLocationUpdateRequest
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import app.util.ErrorHandler

class LocationUpdateErrorHandler(
    private val request: OCLocationUpdateRequest,
    private val driverInfo: DBDriverInfo,
    private val location: Location,
    private val viewModel: DashboardViewModel
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        viewModel.hideLoading()
        // The cast needs an ApiException, and any other throwable makes this line throw before
        // anything is reported.
        throwable as ApiException
        // Both branches make the same call, so NO_NETWORK is reported like any other error.
        if(throwable.errorCode == ErrorCode.NO_NETWORK) {
            ErrorHandler.handle(throwable, viewModel.errorEvent)
        }
        else{
            ErrorHandler.handle(throwable, viewModel.errorEvent)
        }
        // This local shadows the constructor's driverInfo, so the log uses the view model's value.
        val driverInfo = viewModel.driverInfo
        val msg = Gson().toJson(request)
        var log = "Error code: " + throwable.errorCode + ", Error message: " + throwable.errorMessage + ", Localized error message: " + throwable.localizedMessage + ", " +
                "$throwable "
    AppLogger.logApiCall(driverInfo, "update_location", msg.toString(), log)
    }
}
