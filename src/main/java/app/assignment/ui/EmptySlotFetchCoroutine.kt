/*
 * Wraps one network call as a suspend block that can be passed to async. It builds an empty
 * trailer and slot request for the given yard, then asks the API service for the empty slot list.
 */
package app.assignment.ui

import app.constants.AppContext
import app.state.AppState
import com.lorvarix.driver.webservice.preloading.model.EmptySlotListResponse
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import kotlinx.coroutines.CoroutineScope

class EmptySlotFetchCoroutine constructor(private val details: YardMineDetails?) : suspend (CoroutineScope) -> EmptySlotListResponse {

    override suspend fun invoke(scope: CoroutineScope): EmptySlotListResponse {
        // Both details and its yardId must be non-null, or the !! throws before any request is
        // sent.
        val emptySlotDetails = GetEmptyTrailerAndSlotDetails("", details?.yardId!!)
        return AppContext.ApiClient
                .service
                .getEmptySlotList(emptySlotDetails, "empty",
                        AppState.getDriverInfo()?.driverShiftScheduleId)
    }
}
