/*
 * Android view model for a driver's delivery legs: it loads the driver's assignments, stamps
 * arrive, depart and BOL steps onto a DBAssignment and sends them to the server, and fetches well
 * coordinates, PO numbers and well ETAs. Every call chain here subscribes on the io scheduler and
 * delivers on the main thread, mostly to named consumer classes that receive this view model and
 * the leg. Values that must be kept locally go to runnables built with the repository, run on io
 * through Completable.fromRunnable. pendingDisposable and etaDisposable hold the latest
 * cancellable well/PO and ETA requests, and cancelPending disposes both before a new fetch or
 * submission. A second block re-exposes the same LiveData, repository and calls under the names
 * the dashboard and the consumers use.
 */
package app.assignment.update

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.state.AppState
import app.assignment.ui.DriverViewModel
import app.driver.core.constants.api.RetrofitHub as ApiClient
import app.constants.ApiException
import app.constants.AppConstants
import app.driver.offline.BaseResponseMapper2
import app.driver.offline.BolResponseMapper
import app.driver.offline.ArriveResponseMapper
import app.driver.offline.DepartResponseMapper
import app.driver.offline.DriverRepository2
import app.driver.offline.MinePoNumberMapper
import app.driver.offline.OCAssignmentRepository
import app.driver.offline.PoCallbackForwarder4
import app.driver.offline.PoCallbackForwarder8
import app.driver.offline.SubmitOfflineDataRunnable
import app.driver.offline.WellRepository
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import com.lorvarix.driver.webservice.driver.model.TrailerSubmition
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.driver.request.TruckArriveDepartRequest
import com.lorvarix.driver.webservice.driver.request.WellETARequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import java.io.File

class AssignmentViewModel(application: Application) : DriverViewModel(application) {
    /**
     * Filled through SubmitOfflineAssignmentsAction after fetchAssignments; also read as
     * assignmentListLiveData and _assignments.
     */
    val assignments = MutableLiveData<List<DBAssignment>>()
    val arriveResult = MutableLiveData<ArriveResponse>()
    val departResult = MutableLiveData<DepartResponse>()
    val bolResult = MutableLiveData<BOLResponse>()
    val busy = MutableLiveData<Boolean>()
    /**
     * Holds whichever of fetchWellLatLng or fetchPoNumber2 subscribed last; each call overwrites
     * it, so cancelPending can dispose only the newest of those two requests.
     */
    var pendingDisposable: Disposable? = null
    /**
     * Set only by fetchWellEta; disposing it drops an ETA response before its values or its sync
     * timestamp are written.
     */
    var etaDisposable: Disposable? = null

    // Members HomeActivity uses
    /** Unread chat messages: HomeActivity's UnreadMessageObserver stores the count and updates the badge. */
    val unreadMessageLiveData = MutableLiveData<Int>()
    var emailVerificationDisposable: Disposable? = null

    /** Restores a CMS driver's info (process was killed) from Room by the stored driver id. */
    fun fetchCmsDriverInfo() = loadDriver()

    /** Drops the driver info held here before it is loaded again. */
    fun resetDriverInfo() {
        // Disposes the inherited disposable before clearing driverInfo, so a result still pending
        // from it is not delivered after the reset.
        disposable?.dispose()
        driverInfo = null
    }

    /** Storage permissions were granted: the PDF and error-log folders can be made. */
    fun onPermissionsGranted(isCmsDriver: Boolean) {
        // The application context is used, so the folders do not depend on a live activity; mkdirs
        // returns false without error when a folder already exists, so a repeated grant is
        // harmless.
        val context = getApplication<Application>().applicationContext
        File(NetworkUtils.getPdfDirectory(context)).mkdirs()
        File(NetworkUtils.getLogDirectoryPath(context)).mkdirs()
        AppLogger.logSimpleEvent("permission_status", "Storage permissions granted (CMS driver: $isCmsDriver)")
    }

    fun getLicenseStatus(assignment: DBAssignment): Single<LicenseNumberSubmitStatus>? {
        // Looks the status up by this leg's orderLegId and trailerNo; the result is null when the
        // repository has no truckDao.
        val status: Single<LicenseNumberSubmitStatus>? = repository.truckDao?.getStatus(assignment.orderLegId,assignment.trailerNo)
        return status
    }

    fun fetchAssignments(showProgress: Boolean) {
        // Stops any well, PO or ETA request first so its result cannot land while the list is
        // being replaced; without loaded driverInfo nothing is fetched, and a null cardNo throws
        // at the !! before any request.
        cancelPending()
        driverInfo?.let { driverInfo ->
            repository.getDriverAssignments(driverInfo.cardNo!!, driverInfo.driverShiftScheduleId)?.let {
                // SubmitOfflineAssignmentsAction receives driverInfo, this view model and
                // showProgress; a failure is only logged at debug level under tag2.
                it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    SubmitOfflineAssignmentsAction(driverInfo, this, showProgress), { error ->
                        Log.d(tag2, "Assignment fetch: ${error.localizedMessage}")
                    })
            }
        }
    }

    fun cancelPending() {
        // A null field is skipped by ?., and disposing an already disposed Disposable does
        // nothing, so repeated calls are harmless.
        etaDisposable?.dispose()
        pendingDisposable?.dispose()
    }


    fun fetchWellLatLng(assignment: DBAssignment) {
        pendingDisposable = WellRepository.service()
            .fetchWell(assignment.destinationWellId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Well> {
                override fun accept(well: Well) {
                    // The well pair prefers the well's own latitude/longitude and falls back to
                    // the lease pair; if neither pair is fully filled both stay null and later
                    // become "".
                    var wellLatitude: String? = null
                    var wellLongitude: String? = null
                    if (!TextUtils.isEmpty(well.latitude) && !TextUtils.isEmpty(well.longitude)) {
                        wellLatitude = well.latitude
                        wellLongitude = well.longitude
                    } else if (!TextUtils.isEmpty(well.leaseLat) && !TextUtils.isEmpty(well.leaseLon)) {
                        wellLatitude = well.leaseLat
                        wellLongitude = well.leaseLon
                    }

                    // The lead pair uses the opposite priority: with both sets filled the well
                    // pair gets latitude/longitude and the lead pair leaseLat/leaseLon; with only
                    // latitude/longitude filled both pairs get the same values.
                    var leadLatitude: String? = null
                    var leadLongitude: String? = null
                    if (!TextUtils.isEmpty(well.leaseLat) && !TextUtils.isEmpty(well.leaseLon)) {
                        leadLatitude = well.leaseLat
                        leadLongitude = well.leaseLon
                    } else if (!TextUtils.isEmpty(well.latitude) && !TextUtils.isEmpty(well.longitude)) {
                        leadLatitude = well.latitude
                        leadLongitude = well.longitude
                    }

                    // fraqCrew is passed on only when NetworkUtils.isValidValue accepts it,
                    // otherwise as "".
                    val sandMake: String? = if (NetworkUtils.isValidValue(well.fraqCrew)) well.fraqCrew else null

                    // Reads the global AppState.driverInfo rather than this view model's field;
                    // when it is null nothing is stored, but the event below is still logged.
                    AppState.driverInfo?.let { driverInfo ->
                        val runnable = PoCallbackForwarder8(
                            repository,
                            assignment.orderLegId,
                            driverInfo.cardNo!!,
                            driverInfo.driverShiftScheduleId,
                            wellLatitude ?: "",wellLongitude ?: "",leadLatitude ?: "",leadLongitude ?: "",sandMake ?: ""
                        )

                        // subscribeOn(io) makes fromRunnable run the runnable on an io thread at
                        // subscription; observeOn(main) only moves the completion signal, which
                        // nothing observes.
                        Completable
                            .fromRunnable(runnable)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                    }

                    AppLogger.logSimpleEvent(
                        "fetch_well_latLng",
                        "Fetch well latlng for ${assignment.destinationLocationName}: $wellLatitude, $wellLongitude"
                    )
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable?) {
                }
            })
    }

    fun fetchPoNumber2(assignment: DBAssignment) {
        // The PO lookup runs only once DriverAssignmentUtils reports the arrival complete;
        // otherwise the method returns without touching pendingDisposable.
        if (!DriverAssignmentUtils.isArriveCompleted(assignment)) {
            return
        }
        WellRepository.service()
        // originLocation and sandTypeId must be non-null, or the !! throws before any request;
        // flatMap(MinePoNumberMapper) yields the MinePONumberResponse values the consumer gets.
        pendingDisposable = ApiClient.instance
            .skynetApi()
            .fetchPoNumber(assignment.originLocation!!, assignment.sandTypeId!!)
            .flatMap(MinePoNumberMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<MinePONumberResponse> {
                override fun accept(poNumberResponse: MinePONumberResponse) {
                    AppState.driverInfo?.let { driverInfo ->
                        val runnable = PoCallbackForwarder4(
                            repository,
                            assignment.orderLegId,
                            driverInfo.cardNo!!,
                            driverInfo.driverShiftScheduleId,
                            poNumberResponse.poResult?.poNumber ?: ""
                        )

                        Completable
                            .fromRunnable(runnable)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                    }
                }
            }, PoNumberErrorIgnorer())
    }








    fun submitTrailer(assignment: DBAssignment) {
        // The request carries only orderLegId and trailerNo; its subscription is not kept, so
        // cancelPending does not stop it.
        val trailerSubmit = TrailerSubmition(assignment.orderLegId, assignment.trailerNo)
        DriverRepository2.service()
        ApiClient.instance
            .driverApi()
            .trailerSubmition(trailerSubmit)
            .flatMap(BaseResponseMapper2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyResponseConsumer, EmptyErrorConsumer)
    }

    fun submitBolInfo(assignment: DBAssignment) {
        // Pending requests are cancelled before the driverInfo check, and setLoading comes only
        // after it, so a missing driver never leaves the loading state on.
        cancelPending()
        val driverInfo = driverInfo ?: return
        setLoading()
        // Time, token and deviceId are written onto the same object the consumers receive, so what
        // they handle matches what was sent.
        assignment.dateTime = System.currentTimeMillis()
        assignment.lastUpdatedTime = System.currentTimeMillis()
        assignment.token = driverInfo.sandmanToken
        assignment.deviceId = driverInfo.deviceId
        WellRepository.service()
        ApiClient.instance
            .driverApi()
            .submitBOLInfo(assignment)
            .flatMap(BolResponseMapper as Function<Any, Flowable<BOLResponse>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadSubmitSuccessConsumer(driverInfo, this, assignment), LoadSubmitErrorConsumer(driverInfo, this, assignment))
    }

    fun arrive2(assignment: DBAssignment) {
        driverInfo ?: return
        // Loading is shown before pending requests are cancelled and before the location is read.
        setLoading()
        // Last known location from LocationHelperHolder; with none, latitude and longitude below
        // become 0.0.
        val lastLocation = LocationHelperHolder.instance?.lastLocation
        assignment.arrival_latitude = lastLocation?.latitude.toString()
        assignment.arrival_longitude = lastLocation?.longitude.toString()
        cancelPending()
        val driverInfo = driverInfo ?: return
        val isDestinationAssign = assignment.destinationAssignment
        val currentLatitude = lastLocation?.latitude ?: 0.0
        val currentLongitude = lastLocation?.longitude ?: 0.0
        assignment.latitude = currentLatitude
        assignment.longitude = currentLongitude
        assignment.dateTime = System.currentTimeMillis()
        assignment.lastUpdatedTime = System.currentTimeMillis()
        assignment.token = driverInfo.sandmanToken
        assignment.deviceId = driverInfo.deviceId

        // A destination leg that already has its arrival falls back to the origin arrival
        if (isDestinationAssign && (assignment.destinationArrive == null || assignment.destinationArrive!! <= 0)) {
            assignment.destinationArrive = System.currentTimeMillis()
        } else if (assignment.originArrive == null || assignment.originArrive!! <= 0) {
            assignment.originArrive = System.currentTimeMillis()
        }

        // The type string names the timestamp that was set and goes to the arrive call and to both
        // consumers.
        val type = if (isDestinationAssign) "destinationArrive" else "originArrive"
        WellRepository.service()
        ApiClient.instance
            .driverApi()
            .arrive(type, assignment)
            .flatMap(ArriveResponseMapper as Function<Any, Flowable<ArriveResponse>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ArriveSuccessConsumer(assignment, driverInfo, type, this, assignment), ArriveErrorConsumer(assignment, driverInfo, type, this, assignment))
    }

    fun depart2(assignment: DBAssignment) {
        driverInfo ?: return
        setLoading()
        cancelPending()
        // Re-reads driverInfo as a non-null value for the body; the check above already returned
        // when it was null.
        driverInfo?.let { driverInfo ->

            val isDestinationAssign = assignment.destinationAssignment
            val location = LocationHelperHolder.instance?.lastLocation
            val currentLatitude = location?.latitude ?: 0.0
            val currentLongitude = location?.longitude ?: 0.0

            assignment.latitude = currentLatitude
            assignment.longitude = currentLongitude
            assignment.dateTime = System.currentTimeMillis()
            assignment.lastUpdatedTime = System.currentTimeMillis()
            assignment.token = driverInfo.sandmanToken
            assignment.deviceId = driverInfo.deviceId

            // Unlike arrive2, the departure time is overwritten on every call, even when one is
            // already set.
            if (isDestinationAssign) {
                assignment.destinationDeparture = System.currentTimeMillis()
            } else {
                assignment.originDeparture = System.currentTimeMillis()
            }
            // The type string matches the timestamp field written just above and is passed to the
            // depart call and both consumers.
            val type = if (isDestinationAssign) "destinationDeparture" else "originDeparture"
            WellRepository.service()
            ApiClient.instance
                .driverApi()
                .depart(type, assignment)
                .flatMap(DepartResponseMapper as Function<Any, Flowable<DepartResponse>>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DepartSuccessConsumer(assignment, driverInfo, type, this, assignment), DepartErrorConsumer(assignment, driverInfo, type, this, assignment))
        }
    }

    fun fetchWellEta(assignment: DBAssignment) {
        val location = LocationHelperHolder.instance?.lastLocation
        // The stored millis become whole minutes since the last sync, or -1 when none was stored;
        // example: a difference of 450000 ms gives 450000 / 60000 = 7 by integer division.
        var lastFetchTime = PrefsStore.prefs?.getLong("last_eta_sync_time", 0) ?: 0L
        lastFetchTime = if (lastFetchTime > 0) (System.currentTimeMillis() - lastFetchTime) / 60000 else -1
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Compared with the elapsed minutes, so it is read as a number of minutes.
        val eta_interval = remoteConfig.getLong(AppConstants.ETA_SYNC_INTERVAL)
        // Minutes since the last sync still inside the configured interval: nothing to do
        if(lastFetchTime in 0..eta_interval) {
            return
        }

        // Only legs headed to a "WELL" that do not yet have both arrivals above 0 get an ETA, and
        // only with a location whose coordinates are both non-zero; otherwise the method ends
        // without writing the timestamp.
        if(assignment.destinationLocationType == "WELL" && !((assignment.destinationArrive ?: -1L) > 0L && (assignment.originArrive ?: -1L) > 0L) && location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            AppLogger.logDebug("fetchWellETA Assignment", "assignment---> ${Gson().toJson(assignment)}")

            // driverShiftScheduleId comes from this view model's driverInfo and falls back to ""
            // when it is not loaded.
            val request = WellETARequest(
                    "",
                    location.latitude.toString(),
                    location.longitude.toString(),
                    driverInfo?.driverShiftScheduleId ?:"",
                    "1",
                    "",
                    assignment.orderLegId,
                    assignment.tractorNo,
                    NetworkUtils.getAccuracy(location)
            )

            AppLogger.logDebug("fetchWellETA request", "request---> ${Gson().toJson(request)}")

            // Kept in etaDisposable so cancelPending can drop this request separately from the
            // well and PO requests.
            etaDisposable = WellRepository.service()
                    .fetchWellEta(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<WellETAResponse> {
                        override fun accept(wellEtaResponse: WellETAResponse) {
                            // etaResult may be null; each missing value reaches the runnable as
                            // "".
                            val etaToDestination = wellEtaResponse.etaResult?.etaToDestination
                            val etaToOrigin = wellEtaResponse.etaResult?.etaToOrigin
                            val wellAppointmentTime = wellEtaResponse.etaResult?.wellAppointmentTime
                            AppState.driverInfo?.let {driverInfo ->
                                val runnable = SubmitOfflineDataRunnable(
                                    repository,
                                    assignment.orderLegId,
                                    driverInfo.cardNo!!,
                                    driverInfo.driverShiftScheduleId,
                                    etaToOrigin ?: "",
                                    etaToDestination ?: "",
                                    wellAppointmentTime ?: ""
                                )
                                Completable
                                    .fromRunnable(runnable)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()

                                // The sync time is written only inside the AppState.driverInfo
                                // block, so without driver info the next call is not held back by
                                // the interval.
                                val value = System.currentTimeMillis()
                                PrefsStore.prefs?.edit()?.apply {
                                    putLong("last_eta_sync_time", value)
                                    apply()
                                }
                            }



                            AppLogger.logSimpleEvent(
                                "fetch_well_eta",
                                "Fetch well APPT & ETA for ${assignment.destinationLocationName}: $wellAppointmentTime, $etaToDestination"
                            )
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable?) {
                            // A failure that is not an ApiException puts a null code into the
                            // logged message.
                            val apiException = throwable as? ApiException
                            val info: DBDriverInfo? = driverInfo
                            // The request is serialized again so the log entry shows exactly what
                            // was sent.
                            val data = Gson().toJson(request)
                            val msg = StringBuilder("Error code: ")
                            msg.append(apiException?.code).append(", Error message: ")
                            msg.append(throwable?.message).append(", Localized error message: ").append(throwable?.localizedMessage).append(", ")
                            AppLogger.logApiCall(info, "FetchETA", data, msg.append(throwable).append(' ').toString())

                            // Failures also record the sync time, so a failing call is retried
                            // only after the configured interval.
                            val value = System.currentTimeMillis()
                            PrefsStore.prefs?.edit()?.apply {
                                putLong("last_eta_sync_time", value)
                                apply()
                            }
                        }
                    })
        }
    }

    // DashboardFragment's view model (it names this class HomeViewModel) and the dashboard's helpers
    private val tag2: String = AssignmentViewModel::class.java.simpleName

    /** True while an assignment fetch runs; the fetch's consumers set it back to false. */
    val isFetchingAssignments = MutableLiveData<Boolean>()
    /** The leg whose trailer number the driver just set (the dashboard's header shows it). */
    val trailerNumberLiveData = MutableLiveData<DBAssignment?>()
    /** The leg whose trailer status at the yard was just sent (or failed): its depart goes on. */
    val trailerStatusSubmitLiveData = MutableLiveData<DBAssignment?>()
    /** Whether the licence number dialog is up (LicenseSubmitListener clears it). */
    val licenseDialogShown = MutableLiveData<Boolean>().apply { value = false }

    // The LiveData under the names DashboardFragment observes them by
    val assignmentListLiveData get() = assignments
    /**
     * Maps to the base class's driverInfoLiveData.
     */
    val assignmentLiveData get() = driverInfoLiveData
    val updateAssignmentLiveData get() = arriveResult
    val updateGeofenceLiveData get() = departResult
    val clearWeightAssignmentLiveData get() = bolResult
    val dashboardStateLiveData get() = isFetchingAssignments
    /**
     * Maps to the base class's isLoading.
     */
    val unCompletedDestinationLiveData get() = isLoading

    // The same LiveData and repository under the names the consumers use
    val _arrive get() = arriveResult
    val _depart get() = departResult
    val _error get() = errorEvent
    val _assignments get() = assignments
    /**
     * assignmentRepository, driverRepository and DriverRepository all return the same repository
     * instance.
     */
    val assignmentRepository get() = repository
    val driverRepository get() = repository
    /**
     * driverRepository and DriverRepository would both compile to getDriverRepository on the JVM;
     * the JvmName renames this getter to driverRepositoryRef so the two do not clash.
     */
    @Suppress("PropertyName")
    @get:JvmName("driverRepositoryRef")
    val DriverRepository get() = repository

    fun fetchDriverInfo() = loadDriver()

    fun startLoading() = setLoading()

    fun hideLoading() = setLoaded()

    fun onRequestFinished() = setLoaded()

    /** Geofence radius (meters) of the next site: the depart radius once the leg is arrived. */
    fun getGeofenceType(isArrived: Boolean, isDestination: Boolean): Float = getRadiusMeters(isArrived, isDestination)

    fun fetchLicenseStatus(assignment: DBAssignment): Single<LicenseNumberSubmitStatus>? = getLicenseStatus(assignment)

    /**
     * Turns a missing truckDao into Single.error, so subscribers get onError instead of handling a
     * null Single.
     */
    fun getLicenseNumberStatus(assignment: DBAssignment): Single<LicenseNumberSubmitStatus> =
        getLicenseStatus(assignment) ?: Single.error(IllegalStateException("No licence number status store"))

    fun arriveAssignment(assignment: DBAssignment) = arrive2(assignment)

    /** The depart button of a leg (after the depart-order, trailer and yard trailer status steps). */
    fun handleAssignmentAction(assignment: DBAssignment) = depart2(assignment)

    /** BOL number and weight of a leg (weight in range, or confirmed by the driver). */
    fun handleDepart(assignment: DBAssignment) = submitBolInfo(assignment)

    /** Same as [handleDepart]: the driver confirmed a weight outside the usual range. */
    fun updateAssignment(assignment: DBAssignment) = submitBolInfo(assignment)

    /** The driver set the trailer of a TBD leg: kept in Room, sent to the server, shown in the header. */
    fun saveAssignment(assignment: DBAssignment) {
        // The insert runs on io and its errors are only logged; the trailer call and the LiveData
        // update start at once and do not wait for the insert to finish.
        Completable.fromRunnable { repository.assignmentDao?.insert(assignment) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { error -> AppLogger.logError(tag2, error) })
        submitTrailer(assignment)
        // Set with value, which LiveData accepts only on the main thread, so this method must be
        // called from it.
        trailerNumberLiveData.value = assignment
    }

    /** The trailer status call is over (TrailerUpdateSuccessHandler / TrailerUpdateErrorHandler). */
    fun finishTrailerUpdate(assignment: DBAssignment) {
        // Loading is turned off before the leg is published, so observers that go on with the
        // depart see the loading state already cleared.
        setLoaded()
        trailerStatusSubmitLiveData.value = assignment
    }

    fun fetchPoNumber(assignment: DBAssignment) = fetchPoNumber2(assignment)

    /** Downloads the well map PDF ahead (online only). */
    fun fetchWellPdf(wellId: String) = loadPdfIfOnline(wellId)

    /**
     * Given to fetchPoNumber2 as the error handler, so a failed PO lookup ends the stream there
     * instead of reaching RxJava's global error handler.
     */
    class PoNumberErrorIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {}
    }

    companion object {
        @JvmStatic
        fun sendTruckStatus(viewModel: AssignmentViewModel, assignment: DBAssignment, isArrived: Boolean) {
            val request = TruckArriveDepartRequest()
            request.deliveryCompanyId = "1"
            // isArrived picks the action string: true sends "TRUCK_ARRIVED", false sends
            // "TRUCK_DEPARTED".
            val action = if (isArrived) "TRUCK_ARRIVED" else "TRUCK_DEPARTED"
            request.action = action
            request.actionType = assignment.mode
            // locationId is sent only for destination legs; code and type follow the leg's side,
            // e.g. an origin leg sends originLocation and originLocationType with a null
            // locationId.
            request.locationId = if (assignment.destinationAssignment) assignment.destinationWellId else null
            request.locationCode = if (assignment.destinationAssignment) assignment.destinationLocation else assignment.originLocation
            request.locationType = if (assignment.destinationAssignment) assignment.destinationLocationType else assignment.originLocationType
            request.orderLegId = assignment.orderLegId
            request.trailerNo = assignment.trailerNo
            request.truckNo = assignment.tractorNo
            // The subscription is not kept, so nothing here can cancel it; failures go to
            // TruckArrivalErrorConsumer with the view model and the assignment.
            OCAssignmentRepository.getInstance()
                .updateTruckArriveDepart2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SkynetResponseConsumer, TruckArrivalErrorConsumer(viewModel, assignment))
        }
    }
}
