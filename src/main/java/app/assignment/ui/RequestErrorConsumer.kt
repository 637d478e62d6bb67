/*
 * Handles an error from an assignment request. It hides loading, posts the error through
 * ErrorHandler, and logs both the request and the error details as an API call for the current
 * driver.
 */
package app.assignment.ui

import app.constants.BaseException
import app.constants.ErrorCode
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.request.RequestAssignment
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import app.util.ErrorHandler

class RequestErrorConsumer<T>(
        private val request: Ref.ObjectRef<RequestAssignment>,
        private val presenter: AssignmentViewModel,
        TAG: String) : Consumer<T> {
    /**
     * The value must be a BaseException, or the cast below throws ClassCastException.
     */
    override fun accept(throwable: T) {
        (throwable as Throwable)
        // Loading is hidden before the error is posted, so the user is not left with a spinner
        // behind the error.
        presenter.hideLoading()
        val exception = throwable as BaseException
        if (exception.errorCode == ErrorCode.NO_NETWORK) {
            ErrorHandler.postError(throwable, presenter.context)
        } else {
            ErrorHandler.postError(throwable, presenter.context)
        }

        // Log the error and driver info
        val driverInfo = presenter.driverInfo
        // The request is read from the Ref when the error arrives. The log therefore shows the
        // request as it was then, not when this consumer was built.
        val requestString = Gson().toJson(request.element)
        val responseString = StringBuilder()
        // The response text is built from the error code, the error message and the exception's
        // string form.
        responseString.append("Error code: ").append(exception.errorCode)
                .append(", Error message: ").append(exception.errorMessage)
                .append(", Localized error message: ").append(exception)
                .append(", ").append(throwable).append(' ')

        AppLogger.logApiCall(driverInfo, "request_assignment",
                requestString, responseString.toString())
    }
}
