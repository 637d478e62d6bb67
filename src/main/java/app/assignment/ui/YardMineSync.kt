/*
 * Runs one sync pass for the view model. It loads the yard mine record, may flush offline data,
 * then loads preloading assignments and stores them locally. If the yard mine call failed, it
 * reports the message and stops. Otherwise it saves that record in the background, then refreshes
 * empty slots and empty trailers by the returned yard id. Each async is awaited at once, so the
 * steps run in sequence. Results reach the UI through the view model's LiveData and preferences.
 * Both exits call onSyncComplete.
 */
package app.assignment.ui

import app.constants.AppContext
import app.driver.offline.YardMineUpdateTask
import app.log.AppLogger
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Syncs assignments and yard/slot/trailer data.
 */
internal class YardMineSync(
    private val viewModel: AssignmentMgtViewModel
) {

    /**
     * Fetch assignments, yard mine details, and refresh slots/trailers.
     */
    suspend fun sync(scope: CoroutineScope) {
        // One repository instance serves the assignment, yard mine, slot and trailer steps below.
        val repo = viewModel.repository

        // 1) Fetch yard mine details (sand type) using the stored track number
        val yardMineResponse = scope.async(Dispatchers.IO) {
            val firstTrackingNo = PrefsStore.prefs?.getString("track_no", null)
            // A missing "track_no" preference throws here, and the exception surfaces at await
            // before any other step runs.
            AppContext.ApiClient.getApiService().getYardMineSandType(firstTrackingNo!!)
        }.await()

        // 2) Sync offline data when the last network change is more than 30 seconds old
        // Network state tracked in PrefsStore
        val lastNetworkChangeTime = PrefsStore.prefs?.getLong("last_network_change_time", 0L) ?: 0L
        // Example: stored 100_000 ms and now 145_000 ms gives 45 seconds, so offline data syncs.
        // With the default of 0 the gap is huge, so a first run always syncs.
        val seconds = (System.currentTimeMillis() - lastNetworkChangeTime) / 1000
        val canSyncAssignment = seconds > 30
        if (canSyncAssignment) {
            viewModel.syncOfflineData()
        }

        // Save current network check time
        PrefsStore.prefs?.edit()?.apply {
            // The time is overwritten on every pass, so a second sync within 30 seconds skips the
            // offline flush.
            putLong("last_network_change_time", System.currentTimeMillis())
        }?.apply()

        // 3) Fetch preloading assignments
        val resp = scope.async(Dispatchers.IO) {
            // With no driver info, the nullable id becomes the string "null".
            AppContext.ApiClient.getApiService().getPreloadingAssignmentList(
                AppState.driverInfo?.driverShiftScheduleId.toString()
            )
        }.await()

        if (resp.success) {
            val list = ArrayList<PreloadingAssignment>()
            var ongoingAssignmentNum = 0
            // synced is 3 when endTime is set and 1 when it is empty or null.
            for (assignment in resp.result) {
                // 3 = finished assignment, 1 = still ongoing
                assignment.synced =
                    if (!assignment.endTime.isNullOrEmpty()) 3 else 1
                val slot : String = assignment.parkingSlot.toString()
                // Example: a slot of "0" or a blank value is stored as "-", while "B12" is kept.
                assignment.parkingSlot = if (slot.trim().isNotEmpty() && slot != "0") slot else "-"

                list.add(assignment)
                if (assignment.endTime.isNullOrEmpty()) {
                    ongoingAssignmentNum++
                    PrefsStore.prefs?.edit()?.apply {
                        // When several assignments are ongoing, the last one in the list order
                        // wins.
                        putString(
                            "ongoing_assignment_trailer_num",
                            assignment.trailerNumber
                        )
                    }?.apply()
                    viewModel.ongoingLiveData.postValue(true)
                }
            }

            PrefsStore.prefs?.edit()?.apply {
                // The stored flag is true only when no assignment is ongoing.
                putBoolean("ongoing_assignment", ongoingAssignmentNum == 0)
            }?.apply()

            // An empty result leaves the stored assignments and the LiveData unchanged.
            if (list.isNotEmpty()) {
                repo.deleteAllAssignments()
                repo.insertAssignments(list)
                viewModel.assignmentsLiveData.postValue(list)
                // Posts true when the repository returns null or an empty list after the insert.
                viewModel.isOnlineLiveData.postValue(repo.getPreloadingAssignments().isNullOrEmpty())
            }
        }

        // This check comes after the assignments are already stored, so a yard mine failure still
        // keeps them. It skips the slot and trailer refresh.
        if (!yardMineResponse.success) {
            val msg = yardMineResponse.message!!
            AppLogger.logDebug(viewModel.TAG, msg)
            viewModel.errorMsgLiveData.value = msg
            viewModel.onSyncComplete()
            return
        }

        AppLogger.logDebug("GetYardMineResponse", Gson().toJson(yardMineResponse.result))
        val item = yardMineResponse.result
        // Throws if driver info or its card number is null, before anything is saved.
        item.cardNo = AppState.driverInfo?.cardNo!!

        // The subscription is not kept, so sync goes on without waiting for the write. The write
        // runs on an IO thread.
        Completable.fromRunnable(YardMineUpdateTask(repo, item))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        viewModel.yardMineInfoLiveData.value = yardMineResponse.result

        AppLogger.logDebug(viewModel.TAG, "Bounds----> " + repo.getPreloadingAssignments())

        // 4) Fetch empty slots from API
        val emptySlotListResponse = withContext(Dispatchers.IO) {
            // The request uses an empty first field and the yard id returned above.
            val emptySlots = GetEmptyTrailerAndSlotDetails("", yardMineResponse.result.yardId)
            AppLogger.logDebug(viewModel.TAG, "emptySlotList request---> " + Gson().toJson(emptySlots))
            val driverSchedule = AppState.driverInfo?.driverShiftScheduleId
            AppContext.ApiClient.getApiService().getEmptySlotList(emptySlots, "empty", driverSchedule)
        }

        val emptySlotList = emptySlotListResponse.result
        if (emptySlotListResponse.success && !emptySlotList.isNullOrEmpty()) {
            AppLogger.logDebug(viewModel.TAG, "inserting empty slot in table--->")
            try {
                // Old preload data is cleared only when a non-empty list arrived. Errors are
                // printed, and the sync still goes on to trailers.
                repo.clearPreloadData()
                viewModel.saveEmptySlots(emptySlotListResponse.result)
                val slot = repo.getEmptySlots()
                AppLogger.logDebug(viewModel.TAG, "inserted slot----> $slot")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AppLogger.logDebug(viewModel.TAG, "emptySlotList error--->")
        }

        // 5) Fetch empty trailer List from API
        val response = withContext(Dispatchers.IO) {
            // Despite its name, this value is the yard id as a string.
            val driverSchedule = yardMineResponse.result.yardId.toString()
            AppContext.ApiClient.getApiService().getEmptyTrailerList(driverSchedule)
        }

        AppLogger.logDebug(viewModel.TAG, "saving emptyTrailerList--->")
        if (response.success && !response.result.isNullOrEmpty()) {
            try {
                // The count is only logged, and no rows are deleted here.
                val emptyTrailerList = repo.preloadingDao?.count()
                AppLogger.logDebug(repo.TAG, "deleteEmptyTrailerList is $emptyTrailerList")
                AppLogger.logDebug(viewModel.TAG, "inserting empty trailer in table--->")
                repo.preloadingDao?.insertEmptyTrailers(response.result)
                val listEmptySlots = repo.preloadingDao?.getEmptyTrailers()!!
                AppLogger.logDebug(viewModel.TAG, "inserted trailer----> ${Gson().toJson(listEmptySlots)}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AppLogger.logDebug(viewModel.TAG, "emptyTrailerList error--->")
        }

        // This is the normal exit. The failure path above makes the same call before it returns.
        viewModel.onSyncComplete()
    }
}
