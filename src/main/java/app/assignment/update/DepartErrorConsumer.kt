/*
 * Handles a failed depart request as an RxJava error consumer. A NO_NETWORK error code, or a
 * message without the no-network text, stores the assignment through the repository with the flag
 * true and posts a successful DepartResponse, so departing continues; a null message, or one
 * containing that text, is reported as a localized error instead. In every case loading is cleared
 * and the call is logged with the assignment JSON and the error details.
 */
package app.assignment.update

import app.constants.AppConstants
import app.constants.ErrorCode
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import app.constants.BaseException
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.google.gson.Gson

class DepartErrorConsumer<T>(
    private val assignment: DBAssignment,
    private val driverInfo: DBDriverInfo,
    private val driverId: String,
    private val presenter: AssignmentViewModel,
    departAssignment: DBAssignment,
) : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        // Requires every emitted item to be a BaseException; any other type makes this cast throw.
        val error = it as BaseException
        when {
            error.errorCode == ErrorCode.NO_NETWORK -> {
                presenter.repository.updateAssignment(assignment, true)
                presenter.departResult.value = DepartResponse().apply {
                    success = true
                    this.assignment = this@DepartErrorConsumer.assignment
                }
            }
            // Checked before the next branch so that the non-null assertion there cannot fail.
            error.message == null -> {
                presenter.errorEvent.reportLocalizedError(error)
            }
            AppConstants.NO_NETWORK_MESSAGE in error.message!! -> {
                presenter.errorEvent.reportLocalizedError(error)
            }
            else -> {
                presenter.repository.updateAssignment(assignment, true)
                presenter.departResult.value = DepartResponse().apply {
                    success = true
                    this.assignment = this@DepartErrorConsumer.assignment
                }
            }
        }
        presenter.setLoaded()
        AppLogger.logApiCall(
            driverInfo,
            driverId,
            Gson().toJson(assignment),
            with(StringBuilder()) {
                append("Error code: ")
                append(error.errorCode)
                append(", Error message: ")
                append(error.errorMessage)
                append(", Localized error message: ")
                append(error.localizedMessage)
                append(", ")
                append(error.stackTraceToString())
                append(' ')
                toString()
            }
        )
    }
}
