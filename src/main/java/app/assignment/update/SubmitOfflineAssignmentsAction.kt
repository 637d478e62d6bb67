/*
 * Starts an assignment fetch from the locally stored list. Offline assignments are timestamped and
 * sent along with their ids, the driver's identity and the last sync time. The response goes to
 * AssignmentListConsumer or AssignmentFetchErrorConsumer, which both read this action's viewModel
 * and showError.
 */
package app.assignment.update

import app.driver.offline.WellRepository
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SubmitOfflineAssignmentsAction(val driverInfo: DBDriverInfo, val viewModel: AssignmentViewModel, val showError: Boolean): Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(assignments: Any) {
        assignments as List<DBAssignment>
        val offlineAssignments = ArrayList<DBAssignment>()
        // Comma separated ids of the offline assignments, each followed by ","
        var availableOrderLegIds = ""
        for (assignment in assignments) {
            // Only offline assignments are sent. lastUpdatedTime is set on the same objects, so
            // the incoming list also sees the new time.
            if (assignment.isOffline) {
                assignment.lastUpdatedTime = System.currentTimeMillis()
                offlineAssignments.add(assignment)
                // Ids 5 and 9 give 5,9, with a trailing comma.
                availableOrderLegIds = availableOrderLegIds + assignment.orderLegId + ","
            }
        }
        val assignmentsListRequest = AssignmentsListRequest()
        assignmentsListRequest.cardNo = driverInfo.cardNo
        assignmentsListRequest.deviceId = driverInfo.deviceId
        assignmentsListRequest.driverShiftScheduleId = driverInfo.driverShiftScheduleId
        // With no offline assignments the ids field is left unset, while offlineAssignments is
        // still sent as an empty list.
        if (offlineAssignments.isNotEmpty()) {
            assignmentsListRequest.availableOrderLegIds = availableOrderLegIds
        }
        assignmentsListRequest.offlineAssignments = offlineAssignments
        // Defaults to 0 when nothing was stored or the preferences are not available.
        assignmentsListRequest.lastSyncTime = PrefsStore.prefs?.getLong("last_sync_time", 0L) ?: 0L
        assignmentsListRequest.token = driverInfo.sandmanToken
        WellRepository.instance.fetchAssignments(assignmentsListRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AssignmentListConsumer(this), AssignmentFetchErrorConsumer(this))
    }

}
