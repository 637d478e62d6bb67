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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer

class AssignmentViewModel(application: Application) : DriverViewModel(application) {
    val assignments = MutableLiveData<List<DBAssignment>>()
    val arriveResult = MutableLiveData<ArriveResponse>()
    val departResult = MutableLiveData<DepartResponse>()
    val bolResult = MutableLiveData<BOLResponse>()
    val busy = MutableLiveData<Boolean>()
    var pendingDisposable: Disposable? = null
    var etaDisposable: Disposable? = null

    fun getLicenseStatus(assignment: DBAssignment): Single<LicenseNumberSubmitStatus>? {
        val status: Single<LicenseNumberSubmitStatus>? = repository.truckDao?.getStatus(assignment.orderLegId,assignment.trailerNo)
        return status
    }

    fun fetchAssignments(showProgress: Boolean) {
        cancelPending()
        driverInfo?.let { driverInfo ->
            repository.getDriverAssignments(driverInfo.cardNo!!, driverInfo.driverShiftScheduleId)?.let {
                it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    SubmitOfflineAssignmentsAction(driverInfo, this, showProgress), { error ->
                        Log.d(tag2, "Assignment fetch: ${error.localizedMessage}")
                    })
            }
        }
    }

    fun cancelPending() {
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
                    var wellLatitude: String? = null
                    var wellLongitude: String? = null
                    if (!TextUtils.isEmpty(well.latitude) && !TextUtils.isEmpty(well.longitude)) {
                        wellLatitude = well.latitude
                        wellLongitude = well.longitude
                    } else if (!TextUtils.isEmpty(well.leaseLat) && !TextUtils.isEmpty(well.leaseLon)) {
                        wellLatitude = well.leaseLat
                        wellLongitude = well.leaseLon
                    }

                    var leadLatitude: String? = null
                    var leadLongitude: String? = null
                    if (!TextUtils.isEmpty(well.leaseLat) && !TextUtils.isEmpty(well.leaseLon)) {
                        leadLatitude = well.leaseLat
                        leadLongitude = well.leaseLon
                    } else if (!TextUtils.isEmpty(well.latitude) && !TextUtils.isEmpty(well.longitude)) {
                        leadLatitude = well.latitude
                        leadLongitude = well.longitude
                    }

                    val sandMake: String? = if (NetworkUtils.isValidValue(well.fraqCrew)) well.fraqCrew else null

                    AppState.driverInfo?.let { driverInfo ->
                        val runnable = PoCallbackForwarder8(
                            repository,
                            assignment.orderLegId,
                            driverInfo.cardNo!!,
                            driverInfo.driverShiftScheduleId,
                            wellLatitude,wellLongitude,leadLatitude,leadLongitude,sandMake
                        )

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
        if (!DriverAssignmentUtils.isArriveCompleted(assignment)) {
            return
        }
        WellRepository.service()
        pendingDisposable = ApiClient.instance
            .skynetApi()
            .fetchPoNumber(assignment.originLocation!!, assignment.sandTypeId!!)
            .map(MinePoNumberMapper.getInstance())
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
                            poNumberResponse.poResult?.poNumber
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
        val trailerSubmit = TrailerSubmition(assignment.orderLegId, assignment.trailerNo)
        DriverRepository2.service()
        ApiClient.instance
            .driverApi()
            .trailerSubmition(trailerSubmit)
            .map(BaseResponseMapper2.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyResponseConsumer(), EmptyErrorConsumer())
    }

    fun submitBolInfo(assignment: DBAssignment) {
        cancelPending()
        val driverInfo = driverInfo ?: return
        setLoading()
        assignment.dateTime = System.currentTimeMillis()
        assignment.lastUpdatedTime = System.currentTimeMillis()
        assignment.token = driverInfo.sandmanToken
        assignment.deviceId = driverInfo.deviceId
        WellRepository.service()
        ApiClient.instance
            .driverApi()
            .submitBOLInfo(assignment)
            .map(BolResponseMapper.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadSubmitSuccessConsumer(driverInfo, this, assignment), LoadSubmitErrorConsumer(driverInfo, this, assignment))
    }

    fun arrive2(assignment: DBAssignment) {
        driverInfo ?: return
        setLoading()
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

        val type = if (isDestinationAssign) "destinationArrive" else "originArrive"
        WellRepository.service()
        ApiClient.instance
            .driverApi()
            .arrive(type, assignment)
            .map(ArriveResponseMapper.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ArriveSuccessConsumer(assignment, driverInfo, type, this, assignment), ArriveErrorConsumer(assignment, driverInfo, type, this, assignment))
    }

    fun depart2(assignment: DBAssignment) {
        driverInfo ?: return
        setLoading()
        cancelPending()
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

            if (isDestinationAssign) {
                assignment.destinationDeparture = System.currentTimeMillis()
            } else {
                assignment.originDeparture = System.currentTimeMillis()
            }
            val type = if (isDestinationAssign) "destinationDeparture" else "originDeparture"
            WellRepository.service()
            ApiClient.instance
                .driverApi()
                .depart(type, assignment)
                .map(DepartResponseMapper.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DepartSuccessConsumer(assignment, driverInfo, type, this, assignment), DepartErrorConsumer(assignment, driverInfo, type, this, assignment))
        }
    }

    fun fetchWellEta(assignment: DBAssignment) {
        val location = LocationHelperHolder.instance?.lastLocation
        var lastFetchTime = PrefsStore.prefs?.getLong("last_eta_sync_time", 0) ?: 0L
        lastFetchTime = if (lastFetchTime > 0) (System.currentTimeMillis() - lastFetchTime) / 60000 else -1
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val eta_interval = remoteConfig.getLong(AppConstants.ETA_SYNC_INTERVAL)
        // Minutes since the last sync still inside the configured interval: nothing to do
        if(lastFetchTime in 0..eta_interval) {
            return
        }

        if(assignment.destinationLocationType == "WELL" && !((assignment.destinationArrive ?: -1L) > 0L && (assignment.originArrive ?: -1L) > 0L) && location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            AppLogger.logDebug("fetchWellETA Assignment", "assignment---> ${Gson().toJson(assignment)}")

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

            etaDisposable = WellRepository.service()
                    .fetchWellEta(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<WellETAResponse> {
                        override fun accept(wellEtaResponse: WellETAResponse) {
                            val etaToDestination = wellEtaResponse.etaResult?.etaToDestination
                            val etaToOrigin = wellEtaResponse.etaResult?.etaToOrigin
                            val wellAppointmentTime = wellEtaResponse.etaResult?.wellAppointmentTime
                            AppState.driverInfo?.let {driverInfo ->
                                val runnable = SubmitOfflineDataRunnable(
                                    repository,
                                    assignment.orderLegId,
                                    driverInfo.cardNo!!,
                                    driverInfo.driverShiftScheduleId,
                                    etaToOrigin,
                                    etaToDestination,
                                    wellAppointmentTime
                                )
                                Completable
                                    .fromRunnable(runnable)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()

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
                            var throwable = throwable as ApiException
                            val info: DBDriverInfo? = driverInfo
                            val data = Gson().toJson(request)
                            val msg = StringBuilder("Error code: ")
                            msg.append(throwable.code).append(", Error message: ")
                            msg.append(throwable.message).append(", Localized error message: ").append(throwable.localizedMessage).append(", ")
                            AppLogger.logApiCall(info, "FetchETA", data, msg.append(throwable).append(' ').toString())

                            val value = System.currentTimeMillis()
                            PrefsStore.prefs?.edit()?.apply {
                                putLong("last_eta_sync_time", value)
                                apply()
                            }
                        }
                    })
        }
    }

    class PoNumberErrorIgnorer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {}
    }

    companion object {
        @JvmStatic
        fun sendTruckStatus(viewModel: AssignmentViewModel, assignment: DBAssignment, isArrived: Boolean) {
            val request = TruckArriveDepartRequest()
            request.deliveryCompanyId = "1"
            val action = if (isArrived) "TRUCK_ARRIVED" else "TRUCK_DEPARTED"
            request.action = action
            request.actionType = assignment.mode
            request.locationId = if (assignment.destinationAssignment) assignment.destinationWellId else null
            request.locationCode = if (assignment.destinationAssignment) assignment.destinationLocation else assignment.originLocation
            request.locationType = if (assignment.destinationAssignment) assignment.destinationLocationType else assignment.originLocationType
            request.orderLegId = assignment.orderLegId
            request.trailerNo = assignment.trailerNo
            request.truckNo = assignment.tractorNo
            OCAssignmentRepository.getInstance()
                .updateTruckArriveDepart2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SkynetResponseConsumer(), TruckArrivalErrorConsumer(viewModel, assignment))
        }
    }
}
