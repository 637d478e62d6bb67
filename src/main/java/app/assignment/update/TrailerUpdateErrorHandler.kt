/*
 * Handles a failed trailer status update. It always ends the update for the assignment, and for an
 * ApiException it also posts the error and logs the request as JSON with the error details.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import com.google.gson.Gson
import app.constants.ApiException
import app.log.AppLogger
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class TrailerUpdateErrorHandler(
        val presenter: AssignmentViewModel,
        val assignment: DBAssignment,
        val trailerStatusUpdateRequest: TrailerStatusUpdateRequest): Consumer<Throwable> {

    override fun accept(t: Throwable) {

        // Runs first and for every throwable, so the update ends even when the error is not an
        // ApiException.
        presenter.finishTrailerUpdate(assignment)

        if (t is ApiException) {

            ErrorHandler.postError(t, presenter.errorEvent)

            val requestJson = Gson().toJson(trailerStatusUpdateRequest)
            val builder = StringBuilder("Error code: ")
                .append(t.code)
                .append(", Error message: ")
            // With code 404, for example, the log text reads "Error code: 404, Error message: ...,
            // Localized error message: ..., " followed by the exception's toString and a space.
            builder.append(t.errorMessage).append(", Localized error message: ").append(t.localizedMessage).append(", ")

            AppLogger.logApiCall(
                presenter.driverInfo,
                "update-status",
                requestJson,
                builder.append(t).append(' ').toString()
            )
        }
    }
}
