/*
 * Handles a failed load-info submission. Either the error is posted to the view model, or the
 * assignment is flagged for offline sync and a successful BOLResponse is posted in its place. In
 * both cases loading is hidden and the call is logged with the assignment as JSON.
 */
package app.assignment.update

import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.division.Event
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class LoadSubmitErrorConsumer(val driverInfo: DBDriverInfo, val viewModel: AssignmentViewModel, val assignment: DBAssignment): Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(error: Any) {
        // Any error other than an ApiException fails this cast with a ClassCastException.
        error as ApiException
        val message = error.message
        if (error.errorCode != ErrorCode.NO_NETWORK && (message == null || message.contains(AppConstants.noNetworkMessage))) {
            viewModel.errorEvent.value = Event(error)
        } else {
            // Keep the assignment for a later offline sync and report the submit as done
            viewModel.driverRepository.setAssignmentOfflineSync(assignment, true)
            val bolResult = BOLResponse()
            bolResult.success = true
            viewModel.bolResult.value = bolResult
        }
        // Runs after either branch, once the result or the error has been posted.
        viewModel.hideLoading()
        val log = Gson().toJson(assignment)
        AppLogger.logApiCall(driverInfo, "submitLoadInfo", log,
                             "Error code: ${error.errorCode}, Error message: ${error.message}, Localized error message: ${error.localizedMessage}, $error ")
    }
}
