package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import com.google.gson.Gson
import app.constants.ApiException
import app.log.AppLogger
import app.common.util.log.helper.ErrorHandler
import io.reactivex.functions.Consumer

class TrailerUpdateErrorHandler(
        val presenter: AssignmentViewModel,
        val assignment: DBAssignment,
        val trailerStatusUpdateRequest: TrailerStatusUpdateRequest): Consumer<Throwable> {

    override fun accept(t: Throwable) {

        presenter.finishTrailerUpdate(assignment)

        if (t is ApiException) {

            ErrorHandler.reportError(t, presenter.errorEvent)

            val requestJson = Gson().toJson(trailerStatusUpdateRequest)
            val builder = ErrorHandler.newLogBuilder(requestJson, "Gson().toJson(trailerStatusUpdateRequest)", "Error code: ")
                .append(t.code)
                .append(", Error message: ")
            ErrorHandler.appendMessage(builder, t.errorMessage, ", Localized error message: ", t, ", ")

            AppLogger.logApiCall(
                presenter.driverInfo,
                "update-status",
                requestJson,
                ErrorHandler.buildLogMessage(builder, t, ' ')
            )
        }
    }
}
