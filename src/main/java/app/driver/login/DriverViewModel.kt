/*
 * A login-screen view model that loads a driver's assignments and profile and publishes them
 * through LiveData. loadAssignments builds a request from driverInfo and fetches on the io
 * scheduler. Results come back on the main thread to AssignmentListSuccessHandler or
 * AssignmentListErrorHandler. The success path stores settings, starts a background prefetch,
 * splits legs by truck number, publishes the list and loads well PDFs, or emits an error when the
 * list is empty. A NO_NETWORK error falls back to assignments stored on the device.
 * fetchDriverProfile attaches a fetched profile to the current driverInfo, saves it and publishes
 * it.
 */
package app.driver.login

import android.app.Application

import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.division.Event
import app.division.PdfViewModel
import app.driver.offline.DriverRepository2
import app.driver.offline.WellRepository
import app.log.AppLogger
import app.log.PrefsStore

import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DriverViewModel(application: Application): PdfViewModel(application) {

    val deliveryCompanies: MutableLiveData<List<DBDeliveryCompany>> = MutableLiveData()
    val driverInfo:  MutableLiveData<DBDriverInfo> = MutableLiveData()

    val assignments: MutableLiveData<List<DBAssignment>> = MutableLiveData()
    val ocAssignments: MutableLiveData<List<DBOCAssignment>> = MutableLiveData()
    val registrationResponse: MutableLiveData<RegistrationResponse> = MutableLiveData()
    val profileInfo : MutableLiveData<ProfileInfo> = MutableLiveData()

    override fun getTag(): String = "DriverViewModel"

    /**
     * Holds the driver info for logging and the truck number used to split assignment legs.
     */
    class AssignmentListSuccessHandler(val info: DBDriverInfo?, val viewModel: DriverViewModel, val truckNumber: String) :
        Consumer<AssignmentList> {
        override fun accept(assignmentList: AssignmentList?) {
            val prefetchTask = PrefetchTask(this, assignmentList!!)
            PrefsStore.putLong("tractor_location_schedule_interval", assignmentList.tractorLocationScheduleInterval.toLong())
            // The prefetch runs on the io scheduler without being awaited, so the list is
            // published before it finishes.
            Completable.fromRunnable(prefetchTask).subscribeOn(Schedulers.io()).subscribe()
            assignmentList.assignmentList = DriverAssignmentUtils.splitAssignmentLegs(truckNumber, assignmentList.assignmentList)
            // The check is made after splitting, so it sees the list the driver will actually be
            // shown.
            if (assignmentList.assignmentList.isNotEmpty()) {
                viewModel.assignments.value = assignmentList.assignmentList
                assignmentList.assignmentList.forEach {
                    val trailerNo = it.trailerNo
                    // Each pass overwrites "trailer_no", so the last assignment's trailer number
                    // is the one kept. Example: trailers T1 then T2 leave T2.
                    PrefsStore.putString("trailer_no", trailerNo)
                    if (it.destinationLocationType == "WELL") {
                        // Takes the text after the first "wellId=" in the PDF URL. Example:
                        // "...?wellId=17" gives "17". A URL without that marker loads nothing.
                        val sidePath = it.destinationLocationPdfUrl.split("wellId=").getOrNull(1)
                        if (sidePath != null) viewModel.loadPdfIfOnline(sidePath)
                    }
                }
            } else {
                // Clearing the stored token and "driver_id" ends the session, so ChatAdapter no
                // longer matches any message as sent by this driver.
                PrefsStore.putString("sandman_token", null)
                PrefsStore.putString("driver_id", null)
                val exception = ApiException(ErrorCode.ASSIGNMENT_EMPTY, AppConstants.ASSIGNMENT_EMPTY_MESSAGE)
                viewModel.errorEvent.value = Event(exception)
                viewModel.setLoaded()
                AppLogger.logEvent(info, "login", exception.errorMessage)
            }
        }
    }

    class AssignmentListErrorHandler(val request: AssignmentsListRequest?, val viewModel: DriverViewModel, val truckNumber: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.logError("CMS assignment list fetch", throwable)
            val exception = throwable as ApiException
            if (exception.errorCode == ErrorCode.NO_NETWORK) {
                // Uses the card number and shift id from the failed request to read stored
                // assignments. If the repository returns null, nothing is published and this
                // handler changes no loading state.
                val assignmentsLocal = viewModel.repository.getDriverAssignments(request?.cardNo,request?.driverShiftScheduleId)

                assignmentsLocal?.let { l ->
                    l.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AssignmentRetrySuccessHandler(viewModel,truckNumber),AssignmentRetryFailureHandler(viewModel))
                }
            } else {
                // For every error other than NO_NETWORK, the error is shown and loading ends.
                viewModel.errorEvent.value = Event(exception)
                viewModel.setLoaded()

            }

        }
    }
    /**
     * Does nothing while driverInfo has no value, so the driver info must be set first.
     * offlineAssignments is always sent as an empty list.
     */
    fun loadAssignments(truckNumber: String) {
        AppLogger.logDebug(TAG, "in getAssignments ---> ${driverInfo.value}")
        val info = driverInfo.value
        info?.let { i ->
            val request = AssignmentsListRequest()
            request.cardNo = i.cardNo
            request.deviceId =  i.deviceId
            request.driverShiftScheduleId = i.driverShiftScheduleId
            request.offlineAssignments = ArrayList()
            request.token = i.sandmanToken
            WellRepository.getInstance().fetchAssignments(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AssignmentListSuccessHandler(i, this, truckNumber),
                            AssignmentListErrorHandler(request, this, truckNumber))
        }
    }


    /**
     * On success, the profile is saved only when driverInfo already has a value. profileInfo is
     * published either way.
     */
    fun fetchDriverProfile(token: String, driverShitId: String){
        setLoading()
        DriverRepository2.getInstance().fetchDriverInfo(token, driverShitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    driverInfo.value?.profileInfo = profile.driverProfile
                    driverInfo.value?.let {info -> repository.saveDriverInfo(driverInfo = info) }
                    profileInfo.value = profile.driverProfile
                },{ t ->
                    AppLogger.logError("CMS Profile Info fetch", t)
                    // On failure, loading ends before the error event is emitted.
                    setLoaded()
                    val error = (t as ApiException)
                    if(error.errorCode == ErrorCode.NO_NETWORK) {
                        errorEvent.value = Event(error)
                    }else {
                        errorEvent.value = Event(error)
                    }
                })
    }
}
