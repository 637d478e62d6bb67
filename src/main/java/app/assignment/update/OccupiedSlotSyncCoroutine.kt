/*
 * Fetches the occupied slots at a yard origin for the assignment's trailer and stores the matching
 * ones. The network call runs on Dispatchers.IO. Storage happens back on the caller's dispatcher,
 * which is Main when the call is launched from AssignmentListConsumer.
 */
package app.assignment.update

import app.state.AppState
import app.driver.core.constants.api.RetrofitHub as ApiClient
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun syncOccupiedSlot(viewModel: AssignmentViewModel, assignment: DBAssignment) {
    val getEmptyTrailerAndSlotDetails = GetEmptyTrailerAndSlotDetails(assignment.originLocation, -1)
    val response = withContext(Dispatchers.IO) { ApiClient.getService().getOccupiedSlotList(getEmptyTrailerAndSlotDetails, assignment.trailerNo, AppState.driverInfo?.driverShiftScheduleId ?: "") }
    if (response.success && !response.result.isNullOrEmpty()) {
        response.result.forEach { occupiedSlotDetails ->
            if (occupiedSlotDetails.trailerNumber == assignment.trailerNo) {
                viewModel.driverRepository.insertOccupiedSlotDetails(occupiedSlotDetails)
            }
        }
    }
}
