/*
 * Creates a preloading assignment on the server for a chosen yard and mine, and on success stores
 * it locally and refreshes the presenter's state. The request is read from the shared
 * AtomicReference and sent on the IO dispatcher, and the response is handled back in the caller's
 * context. A response counts as success only if success is set, a result is present and both
 * order-leg ids are above zero. Otherwise the server message, or a fallback string, is posted to
 * errorMessage2. Both paths end in parent.resetState().
 */
package app.assignment.ui

import android.content.Context
import app.state.AppState
import app.driver.core.constants.api.RetrofitHub
import app.log.AppLogger
import app.log.PrefsStore
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import com.lorvarix.sandmandriver.R
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateAssignmentCoroutine(
    private val parent: EmptySlotPresenter,
    private val requestRef: AtomicReference<CreateAssignmentRequest?>,
    private val details: YardMineDetails,
    private val trailerNo: String?,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            val request = requestRef.get()
            val service = RetrofitHub.skynetApiService
            // requestRef must already hold a request when this runs; a null value throws
            // NullPointerException here.
            service.createPreloadingAssignment(request!!)
        }

        // Missing ids default to 0, so a null result or id fails the check below instead of
        // throwing.
        val inboundId = result.result?.inbound_order_legid ?: 0L
        val outboundId = result.result?.outbound_order_legid ?: 0L
        if (result.success && result.result != null && inboundId > 0L && outboundId > 0L) {
            val inboundOutboundInfo = result.result!!
            AppLogger.logDebug(
                parent.TAG,
                inboundOutboundInfo.toString(),
            )

            // Only the first sand type is used, so details.sandType must be non-empty. The
            // driver's tractor number, the shift schedule id and trailerNo must all be non-null,
            // or the !! operators throw.
            val preloadingAssignment = PreloadingAssignment(
                mineCode = details.mineCode,
                origin = details.mineCode,
                originName = details.mineName,
                loadingYardCode = details.yardCode,
                loadingYardId = details.yardId.toString(),
                loadingYardLocation = details.yardName,
                sandTypeId = details.sandType[0].sandTypeId.toString(),
                sandTypeName = details.sandType[0].sandTypeAbbr,
                tractorProfileId = details.tractorProfileId.toString(),
                tractorNo = AppState.driverInfo?.tractorNo!!,
                trailerNo = trailerNo!!,
                driverShiftScheduleId = AppState.driverInfo?.driverShiftScheduleId!!,
                startTime = inboundOutboundInfo.startTime,
                inbound_order_legid = inboundOutboundInfo.inbound_order_legid.toString(),
                outbound_order_legid = inboundOutboundInfo.outbound_order_legid.toString(),
                status = 1,
            )

            parent.repository.preloadingDao?.insertAssignment(preloadingAssignment)
            val assign = parent.repository.getPreloadingAssignments()
            val gson1 = Gson().toJson(assign)
            AppLogger.logDebug(
                "AFTER createPreloading-->",
                gson1,
            )
            // Clears the ongoing-assignment flag and records the trailer number. Each edit is
            // applied separately, and both are skipped if prefs is null.
            PrefsStore.prefs?.edit()?.putBoolean(
                "ongoing_assignment",
                false,
            )?.apply()
            PrefsStore.prefs?.edit()?.putString(
                "ongoing_assignment_trailer_num",
                trailerNo,
            )?.apply()
            parent.resetState()

            parent.completed.value = false
            parent.failed.value = true

            // The list is read again after the insert, so observers receive it with the new row
            // included.
            parent.assignments.value = parent.repository.getPreloadingAssignments()
        } else {
            val error = result.message

            if (error != null) {
                AppLogger.logDebug(parent.TAG, error)
                parent.errorMessage2.postValue(error)
            } else {
                // The fallback string is used only when the server sends no message.
                val fallbackMessage = context.getString(R.string.error_preloading_order_creation)
                parent.errorMessage2.postValue(fallbackMessage)
            }

            parent.resetState()
        }
    }
}
