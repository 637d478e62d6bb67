/*
 * Logs a failed truck arrival or departure update with the assignment as JSON and the error
 * details; the view model's state is left unchanged.
 */
package app.assignment.update

import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class TruckArrivalErrorConsumer(val viewModel: AssignmentViewModel, val assignment: DBAssignment): Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(error: Any) {
        error as Throwable
        val log = Gson().toJson(assignment)
        AppLogger.logApiCall(viewModel.driverInfo, "truck-arrival-departure-update", log,
                             "Error message: ${error.message}, Localized error message: ${error.localizedMessage}, $error ")
    }
}
