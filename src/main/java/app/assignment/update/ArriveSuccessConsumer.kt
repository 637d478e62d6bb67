/*
 * Applies a completed arrive response. It publishes the response with the next assignment
 * attached, clears the offline flag on the current assignment and closes the request. It logs only
 * unsuccessful responses, then sends truck status for the next assignment with the flag true.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.google.gson.Gson
import app.log.AppLogger
import io.reactivex.functions.Consumer

class ArriveSuccessConsumer<T>(
    private val assignment: DBAssignment,
    private val driver: DBDriverInfo,
    private val actionName: String,
    private val presenter: AssignmentViewModel,
    private val nextAssignment: DBAssignment
    ) : Consumer<T> {

    override fun accept(t: T) {
        val arriveResponse = t as ArriveResponse
        arriveResponse.assignment = nextAssignment
        presenter._arrive.value = arriveResponse
        // Runs even when success is false, so any answered request leaves the assignment online.
        presenter.DriverRepository.setAssignmentOffline(assignment, false)

        presenter.onRequestFinished()

        if (!arriveResponse.success) {
            val json = Gson().toJson(assignment)
            AppLogger.logApiCall(driver,
                actionName,
                json,
                "Error message: ${arriveResponse.messages}, $arriveResponse "
            )
        }

        AssignmentViewModel.sendTruckStatus(presenter, nextAssignment, true)
    }
}
