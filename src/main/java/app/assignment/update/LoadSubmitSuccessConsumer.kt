/*
 * Handles a load-info submission response. It posts the BOLResponse, clears the assignment's
 * offline-sync flag, hides loading and logs unsuccessful responses. It then reports the truck as
 * Loaded through OCAssignmentRepository, with the outcome handled by TruckUpdateResponseConsumer
 * and TruckUpdateErrorHandler.
 */
package app.assignment.update

import app.driver.offline.OCAssignmentRepository
import app.log.AppLogger
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.driver.webservice.driver.request.TruckUpdateRequest
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LoadSubmitSuccessConsumer(val driverInfo: DBDriverInfo, val viewModel: AssignmentViewModel, val assignment: DBAssignment): Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any) {
        response as BOLResponse
        viewModel.bolResult.value = response
        // The flag is cleared for any response, including one whose success is false.
        viewModel.driverRepository.setAssignmentOfflineSync(assignment, false)
        viewModel.hideLoading()
        if (!response.success) {
            val log = Gson().toJson(assignment)
            AppLogger.logApiCall(driverInfo, "submitLoadInfo", log,
                                 "Error message: ${response.messages}, $response ")
        }
        // The truck update is sent whatever the response's success value, using the assignment's
        // orderLegId, trailer, tractor and well ids.
        val updateRequest = TruckUpdateRequest()
        updateRequest.deliveryCompanyId = "1"
        updateRequest.orderLegId = assignment.orderLegId
        updateRequest.trailerNo = assignment.trailerNo
        updateRequest.truckNo = assignment.tractorNo
        updateRequest.wellId = assignment.destinationWellId
        updateRequest.status = "Loaded"
        // The update runs on the IO scheduler, and its callbacks run on the main thread.
        OCAssignmentRepository.instance.updateTruck(updateRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(TruckUpdateResponseConsumer, TruckUpdateErrorHandler(viewModel, assignment))
    }
}
