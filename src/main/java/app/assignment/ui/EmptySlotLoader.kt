/*
 * Fetches the empty slots for the selected yard as a suspend block that can be handed to a
 * coroutine builder, and returns the service response directly. details and its yardId must be
 * non-null, or the !! throws before any request is made.
 */
package app.assignment.ui

import app.state.AppState
import app.driver.core.constants.api.RetrofitHub
import com.lorvarix.driver.webservice.preloading.model.EmptySlotListResponse
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import kotlinx.coroutines.CoroutineScope

class EmptySlotLoader(
    private val details: YardMineDetails?,
) : suspend (CoroutineScope) -> EmptySlotListResponse {

    override suspend fun invoke(scope: CoroutineScope): EmptySlotListResponse {
        val emptyTrailerRequest = GetEmptyTrailerAndSlotDetails("", details?.yardId!!)
        return RetrofitHub.skynetApiService.getEmptySlotList(
            emptyTrailerRequest,
            "empty",
            AppState.driverInfo?.driverShiftScheduleId,
        )
    }
}
