/*
 * Handles a failed arrive request for one assignment. A server-side error is posted to the view
 * model's error stream. A no-network error, or one whose message lacks the marker, instead marks
 * the assignment offline and publishes a synthetic successful ArriveResponse, so the arrive flow
 * continues. In both cases the request is closed and the call is logged with the assignment as
 * JSON.
 */
package app.assignment.update

import app.constants.AppConstants
import app.constants.BaseException
import app.constants.ErrorCode
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import app.util.ErrorHandler

class ArriveErrorConsumer<T>(
    private val assignment: DBAssignment,
    private val driver: DBDriverInfo,
    private val actionName: String,
    private val presenter: AssignmentViewModel,
    nextAssignment: DBAssignment
    ) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        val apiException = throwable as BaseException


        // Example: NO_NETWORK always takes the offline branch. Any other code is posted only when
        // the message is null or contains the marker, so a non-null message without the marker
        // also goes offline.
        if(apiException.errorCode != ErrorCode.NO_NETWORK && (throwable.message == null ||
                    throwable.message!!.contains(
                AppConstants.ERROR_MESSAGE_MARKER
            ))) {
            ErrorHandler.postError(
                throwable,
                presenter._error
            )
        } else {
            // Keep the assignment offline and report the arrival as successful
            presenter.DriverRepository.setAssignmentOffline(assignment, true)

            val arriveResponse = ArriveResponse()
            arriveResponse.success = true
            // Unlike the success path, the synthetic response carries the current assignment, not
            // the next one.
            arriveResponse.assignment = assignment
            presenter._arrive.value = arriveResponse
        }

        // Runs after either branch, before the log line.
        presenter.onRequestFinished()

        val json = Gson().toJson(assignment)
        val message = "Error code: ${apiException.errorCode}, Error message: ${apiException.errorMessage}, Localized error message: ${apiException.localizedMessage}, $throwable "

        AppLogger.logApiCall(driver,
            actionName,
            json,
            message)
    }
}
