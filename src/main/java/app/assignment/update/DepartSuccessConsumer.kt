/*
 * Depart counterpart of the arrive success path. It publishes the response on the depart stream
 * with the next assignment attached, clears the offline mark through markAssignmentOffline and
 * closes the request. It then logs unsuccessful responses and sends truck status with the flag
 * false.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.google.gson.Gson
import app.log.AppLogger
import io.reactivex.functions.Consumer

class DepartSuccessConsumer<T>(
    private val assignment: DBAssignment,
    private val driver: DBDriverInfo,
    private val actionName: String,
    private val presenter: AssignmentViewModel,
    private val nextAssignment: DBAssignment
) : Consumer<T> {

    override fun accept(t: T) {
        val departResponse = t as DepartResponse
        departResponse.assignment = nextAssignment
        presenter._depart.value = departResponse
        // Cleared even for an unsuccessful response, because the server did answer.
        presenter.DriverRepository.markAssignmentOffline(assignment, false)

        presenter.onRequestFinished()

        if (!departResponse.success) {
            val json = Gson().toJson(assignment)
            AppLogger.logApiCall(driver,
                actionName,
                json,
                "Error message: ${departResponse.messages}, $departResponse "
            )
        }

        // Passing false here, against true in the arrive path, is the only difference in this
        // call.
        AssignmentViewModel.sendTruckStatus(presenter, nextAssignment, false)
    }
}
