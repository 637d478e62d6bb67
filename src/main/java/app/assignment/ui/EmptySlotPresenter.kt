/*
 * Drives the dashboard's pre-loading orders: it creates an order, completes it, and uploads orders
 * finished without a network, keeping Room (through repository and preloadingDao),
 * SharedPreferences and the LiveData fields in step. Each action first checks
 * NetworkUtils.isNetworkAvailable(). Online, it calls the Retrofit service and stores the answer.
 * Offline, it writes the row with a sync state (0 when created, 2 when completed; 3 marks a
 * completion the server accepted), which syncOfflineData later reads to choose between
 * completeAssignmentSuspend and syncAssignments. LiveData is mostly written with setValue, so
 * these paths run on the main thread, as viewModelScope's default dispatcher and the explicit
 * Dispatchers.Main launches provide.
 */
package app.assignment.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.driver.core.constants.api.RetrofitHub as ApiClient
import app.driver.offline.ListUpdateTask
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentResponse
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncRequest
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncResponse
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import android.content.Context
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentRequest
import com.lorvarix.sandmandriver.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Uses repository, showLoading, hideLoading and resetState from BaseDashboardModel; getTag is
 * overridden to return tag3.
 */
class EmptySlotPresenter(application: Application) :
    BaseDashboardModel(application) {
    /**
     * Tag for every AppLogger call in this class; being a var, a new value also changes what
     * getTag and TAG3 return.
     */
    var tag3: String = EmptySlotPresenter::class.java.simpleName

    val isOnlineLiveData = MutableLiveData<Boolean>()
    val yardMineDetails = MutableLiveData<YardMineDetails?>()
    /**
     * assignments holds the list shown on the dashboard; syncedAssignments is set only by
     * completeAssignmentSuspend and syncOfflineData, after an upload.
     */
    val assignments = MutableLiveData<List<PreloadingAssignment?>?>()
    val syncedAssignments = MutableLiveData<List<PreloadingAssignment?>?>()

    /**
     * In this class completed and failed are set as a pair: true/false after an order is
     * completed, false/true after one is created offline (failed is also exposed as
     * ongoingLiveData).
     */
    val completed = MutableLiveData<Boolean?>()
    val failed = MutableLiveData<Boolean?>()
    val errorMessage2 = MutableLiveData<String?>()
    /**
     * Carries the completed order together with the index the caller passed in.
     */
    val completedAssignment = MutableLiveData<Pair<PreloadingAssignment, Int>>()
    val loading = MutableLiveData<Boolean?>()
    val syncing = MutableLiveData<Boolean>()
    /** Logs a failed empty-slot reload (EmptySlotLoadCoroutine). */
    private val slotLoadFailure = CoroutineExceptionHandler { _, e -> AppLogger.logError(tag3, e) }

    /**
     * Writes the list to Room through ListUpdateTask on the io scheduler and returns at once; when
     * the write finishes, EmptySlotLoadAction runs on the main thread, and a thrown error goes to
     * EmptySlotInsertErrorConsumer instead. The presenter argument is what both callbacks receive.
     */
    fun saveEmptySlots(presenter: EmptySlotPresenter, emptySlotList: List<Any>) {
        val updateTaskEmptySlot: Completable = Completable.fromRunnable(
            ListUpdateTask(
                repository,
                emptySlotList
            )
        )
        updateTaskEmptySlot.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptySlotLoadAction(presenter), EmptySlotInsertErrorConsumer(presenter))
    }
    override fun getTag(): String {
        return tag3
    }

    /**
     * Marks an order as finished. The request is built before the network check, so a null bol,
     * shift id, parking slot, sand type or weight throws at once on the calling thread, online or
     * not.
     */
    fun completeAssignment(assignment: PreloadingAssignment, index: Int) {
        // The order legs sent are this ongoing row's, not the passed assignment's; with no ongoing
        // row in Room they go out as the string "null".
        val ongoingAssignment: PreloadingAssignment? =
            repository.preloadingDao?.getPreloadingAssignment()
        val yardMineDetails: YardMineDetails? =
            repository.getYardMineDetails("${AppState.driverInfo?.cardNo}")
        val completePreloadingAssignmentRequest = CompletePreloadingAssignmentRequest(
            assignment.bol!!,
            AppState.driverInfo?.driverShiftScheduleId!!,
            "${ongoingAssignment?.inboundOrderLegId}",
            "${ongoingAssignment?.outboundOrderLegId}",
            assignment.parkingSlot!!,
            assignment.sandTypeId!!,
            assignment.weight!!,
            "${yardMineDetails?.yardId}"
        )
        // Online, state 3 is written only after the server accepts the completion; offline, state
        // 2 marks the row for syncOfflineData.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoading()

            // Errors thrown in the block end up here: the handler logs and hides loading but sets
            // neither completed nor errorMessage2.
            viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                AppLogger.logDebug(tag3, "complete-order failed: ${e.message}")
                hideLoading()
            }) {
                // Only the call runs on IO; the block resumes on Main, so the setValue calls below
                // are allowed.
                val completeAssignmentResponse1: CompletePreloadingAssignmentResponse =
                    withContext(Dispatchers.IO) {
                        ApiClient.getService()
                            .completePreloadingAssignment(completePreloadingAssignmentRequest)
                    }
                AppLogger.logDebug(tag3, Gson().toJson(completeAssignmentResponse1))
                if (completeAssignmentResponse1.success) {
                    // A blank or "0" parking slot is stored as "-"
                    val contains =
                        "${assignment.parkingSlot}".trim()
                            .isNotEmpty() && ("${assignment.parkingSlot}" != 0.toString())
                    // Example: a slot "A12" is kept, while "0" or "  " becomes "-"; both the
                    // object and the Room row get the result, with state 3.
                    val yardSlot = if (contains) "${assignment.parkingSlot}" else "-"
                    assignment.setSynced(3)
                    assignment.endTime = "${System.currentTimeMillis()}"
                    assignment.parkingSlot = yardSlot
                    repository.saveYardSlot(
                        "${assignment.bol}",
                        assignment.startTime!!,
                        "${System.currentTimeMillis()}",
                        yardSlot,
                        "${assignment.weight}",
                        3,
                        "${assignment.inboundOrderLegId}",
                        "${assignment.outboundOrderLegId}"
                    )
                    // Written after every completion, online or offline: the flag true and the
                    // trailer number "-".
                    PrefsStore.prefs?.edit()?.let { editor ->
                        editor.putBoolean("ongoing_assignment", true)
                        editor.apply()
                    }
                    PrefsStore.prefs?.edit()?.let { editor ->
                        editor.putString("ongoing_assignment_trailer_num", "-")
                        editor.apply()
                    }

                    val yardMineDetails1: YardMineDetails? =
                        repository.getYardMineDetails("${AppState.driverInfo?.cardNo}")

                    // EmptySlotLoader gets the yard details read after the save; awaiting it keeps
                    // the slot refresh ahead of the completed signal below.
                    val asyncEmptySlot = async(Dispatchers.IO, block = EmptySlotLoader(yardMineDetails1))
                    val emptySlotResponse = asyncEmptySlot.await()
                    if (emptySlotResponse.success) {
                        AppLogger.logDebug(tag3, "inserting empty slot in table--->")
                        // Room errors while replacing slots are only printed, so the completion is
                        // still reported; saveEmptySlots just schedules the insert on the io
                        // scheduler and returns.
                        try {
                            repository.clearPreloadData()
                            saveEmptySlots(this@EmptySlotPresenter,emptySlotResponse.result)
                            val emptySlot = repository.getEmptySlots()
                            AppLogger.logDebug(tag3, "inserted slot----> $emptySlot")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A failed slot request is only logged; completion is still signalled
                        // below.
                        AppLogger.logDebug(tag3, "emptySlotList error--->")
                    }
                    hideLoading()
                    completed.setValue(true)
                    failed.setValue(false)
                    completedAssignment.setValue(Pair(assignment, index))
                } else {
                    // A refused completion leaves Room, the prefs and completed/failed untouched;
                    // only the server's message is shown, through postValue.
                    hideLoading()
                    errorMessage2.postValue(completeAssignmentResponse1.message)
                }
            }

        } else {
            // A blank or "0" parking slot is stored as "-"
            val contains =
                "${assignment.parkingSlot}".isEmpty() || "${assignment.parkingSlot}" == 0.toString()
            // Only an empty string or exactly "0" becomes "-"; unlike the online branch,
            // assignment.parkingSlot keeps its old value and only the Room row gets yardSlot.
            val yardSlot = if (contains) "-" else "${assignment.parkingSlot}"
            // State 2 means completed on the device but not yet sent; syncOfflineData sends such
            // rows through completeAssignmentSuspend when both order legs are set, through
            // syncAssignments when both are empty.
            assignment.setSynced(2)
            assignment.endTime = "${System.currentTimeMillis()}"
            repository.saveYardSlot(
                "${assignment.bol}",
                assignment.startTime!!,
                "${System.currentTimeMillis()}",
                yardSlot,
                "${assignment.weight}",
                2,
                "${assignment.inboundOrderLegId}",
                "${assignment.outboundOrderLegId}"
            )
            completedAssignment.setValue(Pair(assignment, index))
            PrefsStore.prefs?.edit()?.let { editor ->
                editor.putBoolean("ongoing_assignment", true)
                editor.apply()
            }
            PrefsStore.prefs?.edit()?.let { editor ->
                editor.putString("ongoing_assignment_trailer_num", "-")
                editor.apply()
            }
            hideLoading()
            completed.setValue(true)
            failed.setValue(false)
            completedAssignment.setValue(Pair(assignment, index))
            AppLogger.logDebug(tag3, "Preloading assignment completed in offline---->")
        }
    }


    /**
     * Sends the completion for one row finished offline. Unlike completeAssignment, the order legs
     * come from the row itself, and the call runs on the caller's dispatcher without withContext.
     * A refused response changes nothing, so the row stays in state 2.
     */
    suspend fun completeAssignmentSuspend(preloadingAssignment: PreloadingAssignment?) {
        val yardMineDetails: YardMineDetails? =
            repository.getYardMineDetails("${AppState.driverInfo?.cardNo}")
        // A null row or missing field throws NullPointerException here; inside syncOfflineData
        // that is caught by its try and ends the whole upload run, so syncAssignments is skipped.
        val completePreloadingAssignmentRequest = CompletePreloadingAssignmentRequest(
            preloadingAssignment?.bol!!,
            AppState.driverInfo?.driverShiftScheduleId!!,
            "${preloadingAssignment.inboundOrderLegId}",
            "${preloadingAssignment.outboundOrderLegId}",
            preloadingAssignment.parkingSlot!!,
            preloadingAssignment.sandTypeId!!,
            preloadingAssignment.weight!!,
            "${yardMineDetails?.yardId}"
        )
        val completeAssignmentResponse: CompletePreloadingAssignmentResponse =
            ApiClient.getService().completePreloadingAssignment(completePreloadingAssignmentRequest)
        if (completeAssignmentResponse.success) {
            val contains =
                "${preloadingAssignment.parkingSlot}".trim()
                    .isNotEmpty() && ("${preloadingAssignment.parkingSlot}" != 0.toString())
            val yardSlot = if (contains) "${preloadingAssignment.parkingSlot}" else "-"
            repository.saveYardSlot(
                "${preloadingAssignment.bol}",
                preloadingAssignment.startTime!!,
                "${System.currentTimeMillis()}",
                yardSlot,
                "${preloadingAssignment.weight}",
                3,
                "${preloadingAssignment.inboundOrderLegId}",
                "${preloadingAssignment.outboundOrderLegId}"
            )
            // The slot reload runs as its own coroutine and is not awaited; its errors go to
            // slotLoadFailure instead of failing this call.
            viewModelScope.launch(slotLoadFailure, block = EmptySlotLoadCoroutine(this@EmptySlotPresenter))

            val assignList = repository.getPreloadingAssignments()
            AppLogger.logDebug(
                tag3,
                "Assignment after sync---> ${Gson().toJson(assignList)}"
            )
            // setValue needs the main thread, which the viewModelScope.launch in syncOfflineData
            // provides.
            syncedAssignments.setValue(assignList)
        }
    }

    /**
     * Uploads rows the server has no order legs for yet, as one batch, then updates each returned
     * row in Room. Times are sent as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     */
    suspend fun syncAssignments(toSync: List<PreloadingAssignment>) {
        val preloadingSyncedRequests: MutableList<PreloadingSyncRequest> = ArrayList()
        for (offlineAssignment in toSync) {
            // The end time is stored as epoch milliseconds; null or empty is sent as "", and a
            // non-numeric value throws NumberFormatException from toLong.
            val endDateTime = if (!offlineAssignment.endTime.isNullOrEmpty()) {
                val timeInMillis: Long = offlineAssignment.endTime!!.toLong()
                val calendar = Calendar.getInstance() // Get a Calendar instance
                calendar.timeInMillis = timeInMillis // Set the time in milliseconds
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                dateFormat.format(calendar.time) // Format the Date object
            } else ""

            // A start time containing "-" is a formatted date, as createPreLoadingAssignment
            // writes offline; otherwise it is read as epoch milliseconds. A null start time throws
            // here.
            val startDateTime = if (offlineAssignment.startTime!!.contains("-")) {
                try {
                    val sdf =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZZZ") // Specify the format of the input string

                    // The input pattern carries a zone offset, so the parsed instant is printed
                    // again in the device zone without one; a string that does not parse gives ""
                    // rather than ending the batch.
                    val parsedDate = sdf.parse(offlineAssignment.startTime!!)

                    // Specify the desired output format
                    val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    outputFormat.format(parsedDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

            } else {
                val timeInMillis: Long = offlineAssignment.startTime!!.toLong()
                val calendar = Calendar.getInstance() // Get a Calendar instance
                calendar.timeInMillis = timeInMillis // Set the time in milliseconds
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                dateFormat.format(calendar.time) // Format the Date object
            }
            // A null mineCode or yardCode throws before any request is sent, so no row of the
            // batch is uploaded.
            preloadingSyncedRequests.add(
                PreloadingSyncRequest(
                    offlineAssignment.trailerProfileId,
                    offlineAssignment.trailerNumber,
                    offlineAssignment.tractorNumber,
                    offlineAssignment.tractorProfileId,
                    offlineAssignment.mineCode!!,
                    offlineAssignment.yardCode!!,
                    offlineAssignment.sandTypeId,
                    offlineAssignment.driverShiftScheduleId,
                    startDateTime,
                    endDateTime,
                    offlineAssignment.parkingSlot,
                    offlineAssignment.weight,
                    offlineAssignment.bol,
                    offlineAssignment.id
                )
            )
        }

        // The whole list goes in one call; if it throws, no row is updated and the caller's catch
        // ends the run.
        val preloadingSyncResponse: PreloadingSyncResponse =
            ApiClient.getService().syncPreloadingAssignments(preloadingSyncedRequests)
        // A failed or empty answer leaves every row unchanged and skips the slot reload.
        if (preloadingSyncResponse.success) {
            if (preloadingSyncResponse.result?.isNotEmpty() == true) {
                for (preloadingSyncedResponse in preloadingSyncResponse.result!!) {
                    // Example: an answer with an end time stores that value with state 3; one
                    // without stores "" and state 1.
                    val endTime = if (preloadingSyncedResponse.result.endTime.isNullOrEmpty()) {
                        ""
                    } else {
                        preloadingSyncedResponse.result.endTime!!
                    }
                    // Entries without an end time are still open
                    val syncStatus = if (preloadingSyncedResponse.result.endTime.isNullOrEmpty()) {
                        1
                    } else 3
                    // The server's start time is what finds the row (see the start-time format in
                    // createPreLoadingAssignment); the order legs passed are the ones the server
                    // returned.
                    repository.preloadingDao?.updateSlot(
                        preloadingSyncedResponse.result.startTime!!,
                        endTime,
                        syncStatus,
                        "${preloadingSyncedResponse.result.inbound_order_legid}",
                        "${preloadingSyncedResponse.result.outbound_order_legid}"
                    )
                }
                // One slot reload per successful batch, after all rows are updated, and not
                // awaited.
                viewModelScope.launch(slotLoadFailure, block = EmptySlotLoadCoroutine(this@EmptySlotPresenter))
            }
        }
    }


    /**
     * Uploads pending offline work in one coroutine: one completion first, then the batch sync,
     * then a refresh of syncedAssignments from Room. Nothing is launched when the status query
     * gives null or no rows.
     */
    fun syncOfflineData() {
        val assignmentList =
            repository.preloadingDao?.getAssignmentsByStatus(3)

        AppLogger.logDebug(
            tag3,
            "syncOfflineData---> ${Gson().toJson(assignmentList)}"
        )
        if (!assignmentList.isNullOrEmpty()) {
            // Offline-completed assignments that already have order legs
            val assignmentListToComplete: List<PreloadingAssignment> = assignmentList.filter { assignment ->
                !assignment.inboundOrderLegId.isNullOrEmpty() &&
                        !assignment.outboundOrderLegId.isNullOrEmpty() &&
                        assignment.isSynced() == 2
            }

            // Never-synced assignments, or offline-completed ones without order legs
            val assignmentListToSync: List<PreloadingAssignment> = assignmentList.filter {
                // Example: a state-0 row lands here whatever its legs; a state-2 row lands here
                // with both legs empty, and in assignmentListToComplete with both legs set.
                it.isSynced() == 0 || ((it.inboundOrderLegId.isNullOrEmpty() && it.outboundOrderLegId.isNullOrEmpty() && it.isSynced() == 2))
            }
            AppLogger.logDebug(
                tag3,
                "toComplete---> ${Gson().toJson(assignmentListToComplete)}"
            )
            AppLogger.logDebug(
                tag3,
                "toSync---> ${Gson().toJson(assignmentListToSync)}"
            )
            viewModelScope.launch {
                try {
                    // pendingUpload stays true while the upload runs and is reset both on success
                    // and in the catch; a CancellationException is also an Exception here, so it
                    // resets the flag too.
                    AppState.pendingUpload = true
                    if (assignmentListToComplete.isNotEmpty()) {
                        // Only the first row to complete is sent per call; the rest stay in state
                        // 2 for a later run.
                        completeAssignmentSuspend(assignmentListToComplete[0])
                    }

                    if (assignmentListToSync.isNotEmpty()) {
                        syncAssignments(assignmentListToSync)
                    }

                    val assignList =
                        repository.getPreloadingAssignments()
                    AppLogger.logDebug(
                        tag3,
                        "Assignment after sync---> ${Gson().toJson(assignList)}"
                    )
                    syncedAssignments.setValue(assignList)
                    AppState.pendingUpload = false
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    AppState.pendingUpload = false
                }
            }

        }
    }

    /** Same as [tag3]. */
    val TAG3: String
        get() = tag3

    // The same LiveData under the names YardMineSync uses
    val assignmentsLiveData: MutableLiveData<List<PreloadingAssignment?>?>
        get() = assignments
    val errorMsgLiveData: MutableLiveData<String?>
        get() = errorMessage2
    val yardMineInfoLiveData: MutableLiveData<YardMineDetails?>
        get() = yardMineDetails

    /** The server's list has an ongoing order: the dashboard shows its trailer number (the observer of [failed]). */
    val ongoingLiveData: MutableLiveData<Boolean?>
        get() = failed

    /**
     * Saves slots with this presenter as the target of both callbacks.
     */
    fun saveEmptySlots(emptySlotList: List<Any>) = saveEmptySlots(this, emptySlotList)

    /** What Room holds, shown before the server answers: the orders, and whether the yard has parking zones. */
    fun loadInitialData() {
        // A null or empty result leaves assignments as it was, so a list already shown is not
        // cleared.
        val stored = repository.getPreloadingAssignments()
        if (!stored.isNullOrEmpty()) {
            assignments.value = stored
        }
        // EmptySlotLoadAction runs directly on the calling thread here, not through the Rx chain
        // of saveEmptySlots.
        EmptySlotLoadAction(this).run()
    }

    /** Syncs with the server: offline orders, yard/mine and sand types, the driver's orders, empty slots and trailers. */
    suspend fun loadYardMineDetails() {
        // On success this method does not hide loading itself; only the failure path calls
        // onSyncComplete here.
        showLoading()
        try {
            // coroutineScope waits for every coroutine YardMineSync starts in this scope; a
            // failure in any of them cancels the rest and reaches the catch below.
            coroutineScope { YardMineSync(this@EmptySlotPresenter).sync(this) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logError(tag3, e)
            // Falls back to the yard/mine details already stored in Room for the driver's card
            // number.
            yardMineDetails.value = repository.getYardMineDetails("${AppState.driverInfo?.cardNo}")
            onSyncComplete()
        }
    }

    /**
     * Ends the loading state that loadYardMineDetails started.
     */
    fun onSyncComplete() {
        hideLoading()
    }

    /** The dashboard's retry (sync-and-logout alert): sync again. */
    fun reload() {
        // Each call starts a new sync; calls are not merged, so two calls run two syncs side by
        // side.
        viewModelScope.launch(Dispatchers.Main) {
            loadYardMineDetails()
        }
    }

    /** The driver confirmed an order with an unusual weight: complete it. */
    fun departAssignment(assignment: PreloadingAssignment, index: Int) {
        completeAssignment(assignment, index)
    }

    /**
     * Creates the pre-loading order for [trailerNo] from the yard/mine details in Room: on the server when online,
     * else in Room only (sync state 0, no order legs yet), to be sent by [syncOfflineData] later.
     */
    fun createPreLoadingAssignment(trailerNo: String, context: Context) {
        // A missing yard/mine row ends the call with the generic creation error, before any
        // network check.
        val details: YardMineDetails? = repository.getYardMineDetails("${AppState.driverInfo?.cardNo}")
        if (details == null) {
            errorMessage2.value = context.getString(R.string.error_preloading_order_creation)
            return
        }
        // The trailer is looked up among the empty trailers in Room; with no match, the trailer
        // profile id is sent as "" online and stored as null offline.
        val trailer = repository.preloadingDao?.getEmptyTrailers()?.firstOrNull { it.trailerNo == trailerNo }
        // Only the first sand type of the yard/mine is used.
        val sandType = details.sandType.firstOrNull()
        // With a null driverInfo, string interpolation gives "null" for both the shift id and the
        // tractor number.
        val shiftId = "${AppState.driverInfo?.driverShiftScheduleId}"
        val tractorNo = "${AppState.driverInfo?.tractorNo}"
        if (NetworkUtils.isNetworkAvailable()) {
            val request = CreateAssignmentRequest(
                shiftId,
                details.mineCode,
                "${sandType?.sandTypeId ?: ""}",
                "${details.tractorProfileId}",
                trailer?.trailerProfileId ?: "",
                trailerNo,
                tractorNo,
                details.yardCode
            )
            showLoading()
            // Any exception thrown in CreateAssignmentCoroutine lands here: resetState runs and
            // the generic creation error is shown.
            val onFailure = CoroutineExceptionHandler { _, e ->
                AppLogger.logDebug(tag3, "create-order failed: ${e.message}")
                resetState()
                errorMessage2.value = context.getString(R.string.error_preloading_order_creation)
            }
            viewModelScope.launch(
                Dispatchers.Main + onFailure,
                block = CreateAssignmentCoroutine(this, AtomicReference(request), details, trailerNo, context)
            )
        } else {
            // Empty order legs and state 0 send this row through syncAssignments on the next
            // syncOfflineData. The start-time pattern ends in an offset such as +0530, and its
            // date part contains "-", so syncAssignments takes its parsing branch.
            val assignment = PreloadingAssignment(
                mineCode = details.mineCode,
                mineId = "${details.mineId}",
                mineName = details.mineName,
                yardCode = details.yardCode,
                yardId = "${details.yardId}",
                yardName = details.yardName,
                sandTypeId = sandType?.sandTypeId?.toString(),
                sandTypeAbbr = sandType?.sandTypeAbbr,
                tractorProfileId = "${details.tractorProfileId}",
                tractorNumber = tractorNo,
                trailerProfileId = trailer?.trailerProfileId,
                trailerNumber = trailerNo,
                driverShiftScheduleId = shiftId,
                outboundOrderLegId = "",
                inboundOrderLegId = "",
                // the server's own time format, so that its sync answer finds the row by start time
                startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(Date()),
                isSynced = 0
            )
            repository.preloadingDao?.insertAssignment(assignment)
            // The flag becomes false and the trailer number is stored, where a completion writes
            // true and "-".
            PrefsStore.prefs?.edit()?.putBoolean("ongoing_assignment", false)?.apply()
            PrefsStore.prefs?.edit()?.putString("ongoing_assignment_trailer_num", trailerNo)?.apply()
            AppLogger.logDebug(tag3, "Preloading assignment created in offline---->")
            completed.value = false
            // failed doubles as ongoingLiveData, so true tells observers an order is open;
            // completed is cleared at the same time.
            failed.value = true
            // Reads Room again so the new offline row appears in the list.
            assignments.value = repository.getPreloadingAssignments()
        }
    }
}
