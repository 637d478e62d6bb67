/*
 * An RxJava error consumer for an assignment request. It always clears the view model's loading
 * state and always logs the failed request. It raises errorEvent only when showError is set. An
 * ApiException goes straight to ErrorHandler. Any other throwable is wrapped in an ApiException
 * with API_ERROR_CODE and its localized message, then posted directly.
 */
package app.assignment.ui

import app.constants.ErrorCode
import app.log.AppLogger
import app.division.Event
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import app.constants.ApiException
import java.util.concurrent.atomic.AtomicReference
import app.util.ErrorHandler

class AssignmentErrorHandler(
    private val driverInfo: DBDriverInfo,
    private val request: AtomicReference<OCAssignmentRequest?>,
    private val viewModel: DashboardViewModel,
    private val showError: Boolean
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Loading is cleared before the showError check, so the indicator stops even for silent
        // failures.
        viewModel.hideLoading()
        viewModel.loading.let { it.value = false }
        if (throwable is ApiException) {
            if (showError) ErrorHandler.handle(throwable, viewModel.errorEvent)
        } else {
            if (showError) {
                viewModel.errorEvent.value =
                    app.division.Event(
                        ApiException(ErrorCode.API_ERROR_CODE, throwable.localizedMessage)
                    )
            }
        }

        // The request is read from the AtomicReference at failure time, so the log holds whatever
        // request it contains now.
        val msg = Gson().toJson(request.get())
        val errorMsg = throwable.toString()
        val errorLocalizedMsg = throwable.localizedMessage
        val log = "Error code: $errorMsg, Error message: $errorMsg, Localized error message: $errorLocalizedMsg, $throwable "
    AppLogger.logApiCall(driverInfo, "update_location", msg.toString(), log)
    }
}
