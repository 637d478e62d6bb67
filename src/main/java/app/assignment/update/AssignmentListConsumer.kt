/*
 * Processes a freshly fetched assignment list on the main thread. It reports any discard message
 * and records the sync time. It then walks the list twice: first to fill missing mine PO numbers
 * for sand-vendor origins, then to fill well coordinates and ETAs and to start well PDF and yard
 * slot lookups. Missing values are copied from the view model's current assignments with the same
 * orderLegId and location, and are fetched only when no copy is found. Finally it loads the stored
 * assignments so AssignmentMerger can combine them with the new list.
 */
package app.assignment.update

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import app.constants.ApiException
import app.constants.ErrorCode
import app.division.Event
import app.log.AppLogger
import app.log.PrefsStore
import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class AssignmentListConsumer(val fetchAction: SubmitOfflineAssignmentsAction): Consumer<Any> {

    @Throws(Exception::class)
    @SuppressLint("CheckResult")
    override fun accept(assignments: Any) {
        assignments as AssignmentList
        if (!assignments.discardMessage.isNullOrEmpty()) {
            // A discard message is reported, but the list is still processed.
            fetchAction.viewModel.errorEvent.value = Event(ApiException(ErrorCode.ASSIGNMENT_FETCH_ERROR, assignments.discardMessage))
        }

        val date = System.currentTimeMillis()
        // SubmitOfflineAssignmentsAction sends this key as lastSyncTime on the next fetch; the
        // time is taken when the response arrives, not when the request was sent.
        PrefsStore.prefs?.edit()?.putLong("last_sync_time", date)?.apply()

        val o =  fetchAction.viewModel
        assignments.assignmentList.forEach {  dba ->
            when{
                dba.originLocationType == "SAND_VENDOR" -> {
                    var poUpdated = false
                    // With no current assignments there is nothing to copy from, so the PO number
                    // is fetched directly.
                    val emptySand = o.assignments.value.isNullOrEmpty()
                    if (emptySand) o.fetchPoNumber(dba) else {
                        val mediaPoLetter = dba.minePoNumber
                        val poIsEmpty = mediaPoLetter.isNullOrEmpty()
                        if (poIsEmpty) {
                            // A match needs a non-empty PO number; if several current assignments
                            // match, the last one's number wins.
                            o.assignments.value?.forEach { a->
                                if (dba.orderLegId == a.orderLegId && a.originLocation == dba.originLocation && !a.minePoNumber.isNullOrEmpty()) {
                                    dba.minePoNumber = a.minePoNumber
                                    poUpdated = true
                                }
                            }
                            if (!poUpdated) { o.fetchPoNumber(dba) }
                        }
                    }
                }
            }
        }

        assignments.assignmentList.forEach {  dba ->
            when (dba.destinationLocationType) {
                "WELL" -> {
                    val emptyWell = o.assignments.value.isNullOrEmpty()
                    when {
                        emptyWell -> {
                            o.fetchWellLatLng(dba)
                            o.fetchWellEta(dba)
                        }
                        else -> {
                            // True only when all four destination coordinates are present; any
                            // null or empty one leads to the copy-or-fetch path.
                            val locationUpdated = !(dba.destinationLocationLat.isNullOrEmpty() || dba.destinationLocationLon.isNullOrEmpty() || dba.destinationLeaseLat.isNullOrEmpty() || dba.destinationLeaseLon.isNullOrEmpty())
                            if (!locationUpdated) {
                                var locationUpdated2 = false
                                o.assignments.value?.forEach { a ->
                                    if (dba.orderLegId == a.orderLegId && dba.destinationLocationName == a.destinationLocationName && !a.destinationLocationLat.isNullOrEmpty() &&
                                            !a.destinationLocationLon.isNullOrEmpty()  && !a.destinationLeaseLat.isNullOrEmpty() && !a.destinationLeaseLon.isNullOrEmpty()) {
                                        dba.destinationLocationLat = a.destinationLocationLat
                                        dba.destinationLocationLon = a.destinationLocationLon
                                        dba.destinationLeaseLat = a.destinationLeaseLat
                                        dba.destinationLeaseLon = a.destinationLeaseLon
                                        dba.destinationFracCrew = a.destinationFracCrew
                                        locationUpdated2 = true
                                    }
                                }
                                if (!locationUpdated2) { o.fetchWellLatLng(dba) }
                            }
                            // A null arrival time counts as -1, so this path runs unless both the
                            // destination and origin arrivals are positive. Values copied from a
                            // match are followed by fetchWellEta whether or not a match was found.
                            if (!((dba.destinationArrive ?: -1L) > 0L && (dba.originArrive ?: -1L) > 0L)) {
                                o.assignments.value?.forEach { a ->
                                    if (dba.orderLegId == a.orderLegId && dba.destinationLocationName == a.destinationLocationName && (!a.wellAppointmentTime.isNullOrEmpty() || !a.etaToDestination.isNullOrEmpty() || !a.etaToOrigin.isNullOrEmpty())) {
                                        dba.wellAppointmentTime = a.wellAppointmentTime
                                        dba.etaToDestination = a.etaToDestination
                                        dba.etaToOrigin = a.etaToOrigin
                                    }
                                }
                                o.fetchWellEta(dba)
                            }
                        }
                    }
                    // The well id is the text after the first wellId= marker, so a URL ending in
                    // ?wellId=17 gives 17. A URL without the marker has no second part, and no PDF
                    // fetch happens.
                    dba.destinationLocationPdfUrl.split("wellId=").getOrNull(1)?.let { o.fetchWellPdf(it) }
                }
            }
            when (dba.originLocationType) {
                "YARD" -> o.viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> AppLogger.logError(javaClass.simpleName, e) }) { syncOccupiedSlot(o, dba) }
            }
        }

        // The same holder is passed to both the merge callback and the error callback, and both
        // also receive the new list.
        val assignmentList = AtomicReference<ArrayList<DBAssignment>?>(arrayListOf())
        val driverInfo = o.driverInfo
        if (driverInfo != null) {
            // If the repository returns null, nothing is subscribed; the returned Disposable is
            // not kept.
            o.driverRepository.getDriverAssignments(driverInfo.cardNo, driverInfo.driverShiftScheduleId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(AssignmentMerger(o, assignments.assignmentList, assignmentList), AssignmentRefreshOnError(o, assignments.assignmentList, assignmentList))
        }

        // Loading ends here, right after subscribing, so it does not wait for the merge to finish.
        o.hideLoading()
        o.isFetchingAssignments.value = false
        AppLogger.logSimpleEvent("fetch_assignment","Assignment list fetched, Assignment count: ${assignments.assignmentList.size}")
    }
}
