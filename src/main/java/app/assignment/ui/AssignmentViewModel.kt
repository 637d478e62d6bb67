/*
 * Drives the driver dashboard's assignment flow. It fetches the driver's orders, records arrivals,
 * departures and BOL submissions with the server, and fills each order with PO numbers, well
 * coordinates and ETAs. Each repository call subscribed here runs on the io scheduler and delivers
 * on the main thread, where results go into MutableLiveData fields the screen observes. Some
 * arrive, depart and BOL failures pass the offline check: a NO_NETWORK code, or a message lacking
 * AppConstants.networkErrorText. Those actions are kept through offlineRepository, and screen
 * actions report them as successful, while fromTask calls replay stored work and mostly just
 * update the offline flag. The assignments LiveData is both output and cache, and fetchAssignments
 * compares new orders against it before fetching again.
 */
package app.assignment.ui

import android.app.Application
import android.text.TextUtils
import app.assignment.update.LocationHelperHolder
import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.driver.offline.OCAssignmentRepository
import app.driver.offline.WellRepository
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import androidx.lifecycle.MutableLiveData
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.driver.request.TruckArriveDepartRequest
import com.lorvarix.driver.webservice.driver.request.TruckUpdateRequest
import com.lorvarix.driver.webservice.driver.request.WellETARequest
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import com.lorvarix.driver.webservice.ocdriver.request.BolRequest
import com.lorvarix.driver.webservice.ocdriver.request.DisclaimerStatusRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCLocationUpdateRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference
import app.auth.PubNubManager
import com.lorvarix.driver.webservice.driver.request.RequestAssignment
import kotlin.jvm.internal.Ref

class AssignmentViewModel(application: Application) : BaseDashboardModel(application) {

    /**
     * Holds the legs that LegList.update produces. fetchAssignments and updateLocation also read
     * it as the last known list, and updateLocation uses only its first entry.
     */
    var assignments = MutableLiveData<List<DBOCAssignment>>()
        private set
    /**
     * Receives both server replies and locally built ones. markArrived posts a synthesized success
     * when the arrival is kept offline, and arrive posts a failure with empty messages when the
     * truck is moving.
     */
    var arriveResponse = MutableLiveData<OCArriveResponse>()
        private set
    /**
     * Mirrors arriveResponse for departures; markDeparted posts a synthesized success after an
     * offline save.
     */
    var departResponse = MutableLiveData<OCDepartResponse>()
        private set
    var requestAssignmentResponse = MutableLiveData<RequestAssignmentResponse>()
        private set
    /**
     * Set true by refreshAssignments, and set false once the success handler of fetchAssignments
     * runs with driver info present.
     */
    var loading = MutableLiveData<Boolean>()
        private set
    var disclaimerResponse = MutableLiveData<DisclaimerStatusResponse>()
        private set
    var locationUpdateResponse = MutableLiveData<OCLocationUpdateResponse>()
        private set
    var message = MutableLiveData<String>()
        private set
    var title = MutableLiveData<String>()
        private set
    var shouldNavigate = MutableLiveData<Boolean>()
        private set

    var dataReady = MutableLiveData<Boolean>()
        private set


    /**
     * Reports an arrival or departure tracking event after the main arrive or depart call. The
     * location is the destination well for a destination leg and the origin sand vendor otherwise.
     * Example: a leg with destinationAssignment false and isArriveRequest true sends TRUCK_ARRIVED
     * at its origin with locationType SAND_VENDOR.
     */
    private fun sendArriveDepartRequest(assignment: DBOCAssignment, isArriveRequest: Boolean) {
        val request = TruckArriveDepartRequest().apply {
            deliveryCompanyId = assignment.deliveryCompaniesId
            action = if (isArriveRequest) "TRUCK_ARRIVED" else "TRUCK_DEPARTED"
            actionType = assignment.mode
            locationId = if (assignment.destinationAssignment) assignment.destination else assignment.origin
            locationType = if (assignment.destinationAssignment) "WELL" else "SAND_VENDOR"
            ocOrderId = assignment.ocOrderId
            sandTicketId = assignment.sandTicketId
            trailerNo = assignment.trailerNo
            truckNo = assignment.tractorNo
        }
        // The success value is ignored; only failures are passed, with the assignment, to
        // AssignmentUpdateErrorLogger.
        OCAssignmentRepository.instance.updateTruckArriveDepart(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {

                }, AssignmentUpdateErrorLogger(this, assignment)
            )
    }

    /**
     * Carries the BOL submission reply. It is set only when submitBol was called from the screen
     * (fromTask false).
     */
    var baseResponse = MutableLiveData<SkynetBaseResponse>()
        private set

    /**
     * Sends a bill of lading for the assignment. With fromTask false this is a screen action:
     * progress is shown and the reply is posted to baseResponse. With fromTask true it replays a
     * stored BOL, and the reply only updates the assignment's isOffline flag in the offline store.
     */
    fun submitBol(assignment: DBOCAssignment, fromTask: Boolean) {
        if (!fromTask) {
            setLoading()
        }
        // The carrier id is read from preferences rather than from the assignment, then sent as an
        // Int.
        val companyId = PrefsStore.prefs?.getString("delivery_company_id", null)
        // Ids and weight are held as strings on the assignment and converted here; a null field
        // stays null in the request.
        val request = BolRequest(
            assignment.destination?.toInt(),
            companyId?.toInt(),
            assignment.sandTypeId?.toInt(),
            assignment.origin?.toInt(),
            assignment.orderWeight?.toInt(),
            assignment.orderBol,
            assignment.tractorNo,
            false
        )
        // The BOL is tied to the assignment's sandTicketId, which is passed as text.
        OCAssignmentRepository.instance.submitBol(request, assignment.sandTicketId.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                if (!fromTask) {
                    baseResponse.value = response
                } else {
                    // A reply with success false keeps the assignment marked offline, and success
                    // clears the flag, before the assignment is written back.
                    assignment.isOffline = !response.success
                    offlineRepository.updateOcOffline(assignment)
                }
                // setLoaded runs in both branches, including task replays where setLoading was
                // never called.
                setLoaded()
            },
            { e: Throwable ->
                if (e is ApiException) {
                    val b = e
                    val m = b.message
                    // Offline check shared with markArrived and markDeparted. It is true for a
                    // NO_NETWORK code, or for any non-null message that lacks
                    // AppConstants.networkErrorText. A null message with another code fails the
                    // check and goes to the error branch.
                    if (b.code == ErrorCode.NO_NETWORK ||
                        m != null && !m.contains(AppConstants.networkErrorText)
                    ) {
                        // Keep the BOL locally so it can be sent later
                        offlineRepository.setOffline(assignment, true).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                BolOfflineSuccessAction(this),
                                BolOfflineErrorConsumer(this)
                            )

                    } else {
                        // Not saved offline. A screen action shows the server message through
                        // errorEvent, and a task replay stays silent.
                        setLoaded()
                        if (!fromTask) errorEvent.setValue(b.message)
                    }
                }
            })
    }

    /**
     * Posts the disclaimer answer as 1 or 0, and sends nothing when driverInfo is null. Missing
     * tractor or mobile numbers are sent as empty strings.
     */
    fun updateDisclaimerStatus(status: Boolean) {
        val driverInfo = driverInfo
        driverInfo?.let { di ->
            val request = DisclaimerStatusRequest(
                di.tractorNo ?: "", di.mobileNo ?: "", if (status) 1 else 0
            )
            val carrierId = di.deliveryCompaniesId ?: ""
            // Failures go to DisclaimerStatusErrorHandler, which receives the built request and
            // the original status.
            OCAssignmentRepository.instance.updateDisclaimerStatus(carrierId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response: DisclaimerStatusResponse ->
                        disclaimerResponse.setValue(response)
                        setLoaded()
                    },
                    DisclaimerStatusErrorHandler(request, this, status)
                )
        }
    }

    /**
     * Sends the truck's last known position for the first leg in assignments. It returns without a
     * request when there is no location, no driver info, or no legs.
     */
    fun updateLocation() {
        AppLogger.logDebug(TAG, "called updateLocation()--->")
        val helper = LocationHelperHolder.getInstance()
        val location = helper?.getLastLocation()
        if (null == location) return
        val driverInfo = driverInfo
        if (driverInfo == null) {
            return
        }
        val assignmentList: List<DBOCAssignment>? = assignments.getValue()
        if (assignmentList == null || assignmentList.isEmpty()) {
            return
        }
        val di = driverInfo
        // Only the first leg supplies the trailer number and order id; the tractor number comes
        // from driver info instead.
        val dbAssignment = assignmentList[0]
        val tractorNo = di.tractorNo ?: ""
        val trailerNo = dbAssignment.trailerNo ?: ""
        val latitude = location.latitude.toString()
        val longitude = location.longitude.toString()
        val request =
            OCLocationUpdateRequest(tractorNo, trailerNo, latitude, longitude).apply {
                speed = NetworkUtils.speedOf(location)
                // Carrier code and sand ticket id are read from preferences rather than from the
                // leg.
                carrierCode = PrefsStore.prefs?.getString("delivery_company_id", null)
                sandTicketId = PrefsStore.prefs?.getString("sandTicketId", null)
                direction = location.bearing.toString()
                directionName = NetworkUtils.directionName(location)
            }

        val ocOrderId = dbAssignment.ocOrderId ?: ""
        val carrierId = di.deliveryCompaniesId ?: ""
        // Both handlers receive the driver info and the location; the error handler also gets the
        // request.
        OCAssignmentRepository.instance.updateOCLocation(carrierId, ocOrderId, request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                LocationUpdateSuccessHandler(di, location, this),
                LocationUpdateErrorHandler(request, di, location, this)
            )
    }

    /**
     * Stamps the departure time, sends the depart call and handles the reply. It works either as a
     * screen action (fromTask false) or as a replay of stored work (fromTask true).
     */
    fun markDeparted(assignment: DBOCAssignment, fromTask: Boolean) {
        // A time is stamped only when it is unset (null or ≤ 0), so a replay keeps the original
        // departure time. A destination leg whose destination departure is already set falls to
        // the else branch, which stamps originDepartureTime if that one is unset.
        if (assignment.destinationAssignment &&
            (assignment.destinationDepartureTime == null || assignment.destinationDepartureTime!! <= 0)
        ) {
            assignment.destinationDepartureTime = System.currentTimeMillis()
        } else {
            if (assignment.originDepartureTime == null) {
                assignment.originDepartureTime = System.currentTimeMillis()
            } else if (assignment.originDepartureTime!! <= 0) {
                assignment.originDepartureTime = System.currentTimeMillis()
            }
        }
        // dateTime and lastUpdatedTime are refreshed on every call, replays included.
        assignment.dateTime = System.currentTimeMillis()
        assignment.lastUpdatedTime = System.currentTimeMillis()
        // Selects the endpoint: destination-depart for a destination leg, origin-depart otherwise.
        // The same string labels the log entries.
        val type = if (assignment.destinationAssignment) "destination-depart" else "origin-depart"

        OCAssignmentRepository.instance.ocDepart(type, assignment)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: OCDepartResponse ->
                    if (!fromTask) {
                        // For a screen action the reply is posted even when success is false. The
                        // tracking event and the truck update below are sent in either case.
                        response.assignment = assignment
                        departResponse.setValue(response)
                        setLoaded()
                        if (!response.success) {
                            val request = Gson().toJson(assignment)

                            AppLogger.logApiCall(
                                this.driverInfo,
                                type,
                                request,
                                "Error message: ${response.messages}, $response "
                            )
                        }
                        sendArriveDepartRequest(assignment, false)
                        // Only an origin departure also sends a TruckUpdateRequest with status
                        // Loaded and the destination as wellId; its reply goes to
                        // BaseResponseConsumer.INSTANCE.
                        if (!assignment.destinationAssignment) {
                            val request = TruckUpdateRequest()
                            request.deliveryCompanyId = assignment.deliveryCompaniesId
                            request.ocOrderId = assignment.ocOrderId
                            request.sandTicketId = assignment.sandTicketId
                            request.wellId = assignment.destination
                            request.trailerNo = assignment.trailerNo
                            request.truckNo = assignment.tractorNo
                            request.status = "Loaded"
                            OCAssignmentRepository.instance.updateTruck(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(BaseResponseConsumer.INSTANCE, TruckUpdateErrorConsumer(this, assignment))
                        }
                    } else {
                        // On replay the offline flag is cleared only for a destination leg, or
                        // when a destination arrival time is positive; otherwise the stored record
                        // keeps its flag.
                        if (assignment.destinationAssignment || NetworkUtils.isPositiveTime(assignment.destinationArriveTime)) {
                            assignment.isOffline = false
                            offlineRepository.updateOcOffline(assignment)
                        }
                    }
                },
                { e: Throwable ->
                    val b = e as ApiException
                    val m = b.message
                    // Same offline check as in submitBol.
                    if (b.code == ErrorCode.NO_NETWORK ||
                        m != null && !m.contains(AppConstants.networkErrorText)
                    ) {
                        // Store the departure locally and report it as done
                        if (!fromTask) {
                            // The departure is kept locally, and a success response with the
                            // assignment attached is posted, so the screen proceeds as if the
                            // server had accepted it. A replay that fails this way changes nothing
                            // locally.
                            offlineRepository.setOfflineAndNotify(assignment)
                            val response = OCDepartResponse()
                            response.success = true
                            response.assignment = assignment
                            departResponse.setValue(response)
                            setLoaded()
                        }

                    } else {
                        // The departure was rejected without passing the offline check. A screen
                        // action shows the message, and a replay only logs.
                        if (!fromTask) {
                            errorEvent.setValue(b.message)
                            setLoaded()
                        }
                    }

                    // Every failure, offline or not, is logged with the assignment as JSON plus
                    // the exception's code and messages.
                    val request = Gson().toJson(assignment)
                    AppLogger.logApiCall(
                        driverInfo,
                        type,
                        request,
                        "Error code: ${b.code}, Error message: ${b.localizedError}, " +
                                "Localized error message: ${b.localizedMessage}, $e "
                    )
                })
    }

    /**
     * Counterpart of markDeparted for arrivals. It stamps the arrival time if unset, calls the
     * arrive endpoint, and either publishes the reply or, on replay, updates the offline flag.
     */
    fun markArrived(assignment: DBOCAssignment, fromTask: Boolean) {
        // As in markDeparted, a destination leg whose destination arrival is already positive
        // takes the else branch, which stamps originArriveTime if that is unset.
        if (assignment.destinationAssignment &&
            (assignment.destinationArriveTime == null || assignment.destinationArriveTime!! <= 0L)
        ) {
            assignment.destinationArriveTime = System.currentTimeMillis()
        } else {
            if (assignment.originArriveTime == null) {
                assignment.originArriveTime = System.currentTimeMillis()
            } else if (assignment.originArriveTime!! <= 0L) {
                assignment.originArriveTime = System.currentTimeMillis()
            }
        }
        assignment.dateTime = System.currentTimeMillis()
        assignment.lastUpdatedTime = System.currentTimeMillis()
        // Endpoint and log label: destination-arrive for a destination leg, origin-arrive
        // otherwise.
        val type = if (assignment.destinationAssignment) "destination-arrive" else "origin-arrive"

        OCAssignmentRepository.instance.ocArrive(type, assignment)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response: OCArriveResponse ->
                    if (!fromTask) {
                        response.assignment = assignment
                        arriveResponse.setValue(response)
                        setLoaded()
                        if (!response.success) {
                            val request = Gson().toJson(assignment)

                            AppLogger.logApiCall(
                                this.driverInfo,
                                type,
                                request,
                                "Error message: ${response.messages}, $response "
                            )
                        }
                        // The tracking event is sent with TRUCK_ARRIVED whatever response.success
                        // says.
                        sendArriveDepartRequest(assignment, true)
                    } else {
                        // On replay, when the departure is already complete, the offline flag is
                        // left as it is and the stored record is not rewritten here.
                        if (OCDriverAssignmentUtils.isDepartCompleted(assignment)) return@subscribe
                        assignment.isOffline = false
                        offlineRepository.updateOcOffline(assignment)
                    }
                },
                { e: Throwable ->
                    val b = e as ApiException
                    val m = b.message
                    if (b.code == ErrorCode.NO_NETWORK ||
                        m != null && !m.contains(AppConstants.networkErrorText)
                    ) {
                        // Store the arrival locally and report it as done
                        if (!fromTask) {
                            // The arrival is kept locally through updateArriveOffline and reported
                            // as a success, mirroring the offline depart path.
                            offlineRepository.updateArriveOffline(assignment)
                            val response = OCArriveResponse()
                            response.success = true
                            response.assignment = assignment
                            arriveResponse.setValue(response)
                            setLoaded()
                        }

                    } else {
                        if (!fromTask) {
                            errorEvent.setValue(b.message)
                            setLoaded()
                        }
                    }

                    val request = Gson().toJson(assignment)
                    AppLogger.logApiCall(
                        driverInfo,
                        type,
                        request,
                        "Error code: ${b.code}, Error message: ${b.localizedError}, " +
                                "Localized error message: ${b.localizedMessage}, $e "
                    )
                })
    }

    /**
     * Looks up the mine PO number for the sand vendor and sand type, but only once the arrival is
     * complete. On success the number is written to the offline store, keyed by the driver's
     * tractor and carrier.
     */
    fun fetchPoNumber(assignment: DBOCAssignment) {
        if (!OCDriverAssignmentUtils.isArriveCompleted(assignment)) return
        OCAssignmentRepository.instance.fetchPoNumber(
            assignment.sandVendorName.orEmpty(),
            assignment.sandTypeId.orEmpty()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: MinePONumberResponse ->
                    val driverInfo = AppState.getDriverInfo()

                    // Without driver info the PO number is dropped; a null poNumber in the reply
                    // is passed through as null.
                    if (driverInfo != null) {
                        val tracNo = driverInfo.tractorNo ?: ""
                        val carId = driverInfo.deliveryCompaniesId ?: ""
                        val carName = driverInfo.deliveryCompanyName ?: ""
                        offlineRepository.updatePoNumber(
                            tracNo,
                            carId,
                            carName,
                            response.poResult?.poNumber
                        )
                    }
                },
                { throwable: Throwable ->
                    val request = "sandVendorName: ${assignment.sandVendorName}, sandTypeId: ${assignment.sandTypeId}"

                    // The failure is logged with the vendor and sand type. The throwable's text
                    // fills both the code and message parts.
                    AppLogger.logApiCall(
                        driverInfo,
                        "fetch_po_number",
                        request,
                        "Error code: " + throwable.toString() + ", " + "Error message: " + throwable.toString() + ", Localized error message: " + throwable.localizedMessage + ", " + throwable + " "
                    )
                })
    }

    /**
     * Arrival action from the screen, allowed only when the truck is not moving fast. Android's
     * Location.getSpeed is in metres per second, so a reported speed above 3 blocks the arrival.
     */
    fun arrive(assignment: DBOCAssignment) {
        val response = OCArriveResponse()
        val helper = LocationHelperHolder.getInstance()
        val location = helper?.getLastLocation()
        // No location, or no speed reading, counts as stopped. Example: speed 2.5 with hasSpeed
        // true passes; speed 4.0 posts a failed OCArriveResponse with empty messages and sends
        // nothing.
        if (!(location != null && location.hasSpeed() && location.getSpeed() > 3)) {
            setLoading()
            // The last location is read again here. With no location both fields hold the text
            // "null", since toString() on a null Double gives that.
            assignment.arrival_latitude = LocationHelperHolder.getInstance()?.getLastLocation()?.latitude.toString()
            assignment.arrival_longitude = LocationHelperHolder.getInstance()?.getLastLocation()?.longitude.toString()
            markArrived(assignment, false)
        } else {
            response.success = false
            response.messages = ""
            arriveResponse.setValue(response)
        }
    }

    /**
     * Requests origin and destination ETAs plus the well appointment time. Requests are
     * rate-limited by the last sync time in preferences and the remote-config interval in minutes.
     */
    fun fetchWellEta(assignment: DBOCAssignment) {
        val location = LocationHelperHolder.getInstance()?.getLastLocation()
        val lastSync = PrefsStore.prefs?.getLong("last_eta_sync_time", 0) ?: 0

        val currentTime = System.currentTimeMillis()
        // A lastSync of 0 (never synced) gives -1, which lies outside any 0..etaInterval range, so
        // a first call always passes the interval check.
        val minutesSinceLastSync = if (lastSync > 0) (currentTime - lastSync) / (1000 * 60) else -1
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Example with etaInterval 5: a sync 3 minutes ago gives 3, which is inside 0..5, so the
        // call returns; 6 minutes gives 6 and the request goes out. The range is inclusive, so
        // exactly 5 minutes still waits.
        val etaInterval = remoteConfig.getLong(AppConstants.etaIntervalKey)
        // Only sync when the last ETA sync is older than the configured interval
        if (minutesSinceLastSync in 0..etaInterval) return
        // The call is also skipped with no well name, or when both origin and destination arrivals
        // are recorded. It is skipped too when there is no fix or either coordinate is exactly
        // 0.0.
        if (TextUtils.isEmpty(assignment.wellName)) return
        if ((assignment.originArriveTime ?: 0L) > 0L && (assignment.destinationArriveTime ?: 0L) > 0L) return
        if (location == null || location.latitude == 0.0 || location.longitude == 0.0) return
        // retryCount goes up before the request and down only in the success handler.
        retryCount++
        val request = WellETARequest(
            assignment.sandTicketId ?: "",
            location.latitude.toString(),
            location.longitude.toString(),
            "",
            assignment.deliveryCompaniesId ?: "",
            assignment.ocOrderId,
            "",
            assignment.tractorNo,
            NetworkUtils.speedOf(location)
        )

        WellRepository.getInstance().fetchWellEta(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { wellETAResponse: WellETAResponse ->
                    retryCount--
                    val eta: String? = wellETAResponse.etaResult?.etaToDestination
                    // etaResult may be null, in which case all three values are null and are still
                    // passed to updateWellAppointment.
                    val origin: String? = wellETAResponse.etaResult?.etaToOrigin
                    val appointment: String? = wellETAResponse.etaResult?.wellAppointmentTime

                    val driverInfo = AppState.getDriverInfo()

                    if (driverInfo != null) {
                        offlineRepository.updateWellAppointment(
                            assignment.ocOrderId,
                            driverInfo.tractorNo.orEmpty(),
                            driverInfo.deliveryCompaniesId.orEmpty(),
                            driverInfo.deliveryCompanyName.orEmpty(), origin, eta, appointment
                        )
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe()
                        // The sync time is stored only when driver info was present and the result
                        // saved; without it the next call is not throttled.
                        val lastSyncTime = System.currentTimeMillis()
                        PrefsStore.prefs?.edit()?.putLong("last_eta_sync_time", lastSyncTime)?.apply()
                    }

                    AppLogger.logSimpleEvent(
                        "fetch_well_eta",
                        "Fetch well APPT & ETA for ${assignment.wellName}: $appointment, $eta"
                    )
                },
                { e: Throwable ->
                    val b = e as ApiException
                    val json = Gson().toJson(request)
                    AppLogger.logApiCall(
                        driverInfo,
                        "FetchETA",
                        json,
                        "Error code: ${b.code}, Error message: ${b.localizedError}, " +
                                "Localized error message: ${b.localizedMessage}, $e "
                    )
                    // A failed request also records the sync time, so the next attempt waits a
                    // full interval.
                    val lastSyncTime = System.currentTimeMillis()
                    PrefsStore.prefs?.edit()?.putLong("last_eta_sync_time", lastSyncTime)?.apply()
                }
            )
    }

    /**
     * Loads the destination well and stores its coordinates on the driver's offline assignments
     * for this order; a null destination is sent as an empty id.
     */
    fun fetchWellLatLng(assignment: DBOCAssignment) {
        WellRepository.getInstance().fetchWell(assignment.destination ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response: Well ->
                    retryCount--
                    val destinationLat: String?
                    val destinationLon: String?

                    if (!TextUtils.isEmpty(response.latitude) && !TextUtils.isEmpty(response.longitude)) {
                        // The destination point prefers the well's own latitude and longitude and
                        // falls back to the lease pair. A pair is used only when both halves are
                        // non-empty.
                        destinationLat = response.latitude
                        destinationLon = response.longitude
                    } else if (!TextUtils.isEmpty(response.leaseLat) && !TextUtils.isEmpty(response.leaseLon)) {
                        destinationLat = response.leaseLat
                        destinationLon = response.leaseLon
                    } else {
                        destinationLat = null
                        destinationLon = null
                    }

                    val leaseLat: String?
                    val leaseLon: String?

                    if (!TextUtils.isEmpty(response.leaseLat) && !TextUtils.isEmpty(response.leaseLon)) {
                        // The lease point uses the opposite order: lease pair first, well pair
                        // second. Example: a well with only leaseLat and leaseLon set gives that
                        // pair to both the destination and the lease. With neither pair complete,
                        // all four values stay null.
                        leaseLat = response.leaseLat
                        leaseLon = response.leaseLon
                    } else if (!TextUtils.isEmpty(response.latitude) && !TextUtils.isEmpty(response.longitude)) {
                        leaseLat = response.latitude
                        leaseLon = response.longitude
                    } else {
                        leaseLat = null
                        leaseLon = null
                    }
                    // The frac crew is kept only when NetworkUtils.isValidValue accepts it;
                    // otherwise null is stored.
                    val destinationFracCrew: String? = if (NetworkUtils.isValidValue(response.fraqCrew))
                        response.fraqCrew else null

                    val driverInfo = AppState.getDriverInfo()

                    // Nothing is stored without driver info, but the event log below still runs.
                    if (driverInfo != null) {
                        offlineRepository.updateLatLng(
                            assignment.ocOrderId,
                            driverInfo.tractorNo.orEmpty(),
                            driverInfo.deliveryCompaniesId.orEmpty(),
                            driverInfo.deliveryCompanyName.orEmpty(), destinationLat, destinationLon,
                            leaseLat, leaseLon, destinationFracCrew
                        )
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe()
                    }

                    AppLogger.logSimpleEvent(
                        "fetch_well_latLng",
                        "Fetch well latlng for ${assignment.wellName}: $destinationLat, $destinationLon"
                    )
                },
                { e: Throwable ->
                })
    }

    /**
     * Fetches the driver's orders from the server and fills each order's PO number, well
     * coordinates and ETAs, either from the list already held or by new requests. It then merges
     * them with the offline store through OcAssignmentFilterConsumer. Does nothing when driverInfo
     * is null.
     */
    fun fetchAssignments(showProgress: Boolean) {
        driverInfo?.let { di ->
            val request = AtomicReference<OCAssignmentRequest?>(OCAssignmentRequest().apply {
                // The request's tractorNo field is filled from the driver's cardNo.
                tractorNo = di.cardNo
                deliveryCompaniesId = di.deliveryCompaniesId ?: ""
                deliveryCompanyName = di.deliveryCompanyName ?: ""
            })
            // The AtomicReference holder is also handed to AssignmentErrorHandler, along with
            // showProgress.
            OCAssignmentRepository.instance.fetchAssignments(request.get()!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.assignmentList.isNotEmpty()) {
                        // canRequestAssignment is saved only when the server returned at least one
                        // order; an empty list leaves the stored flag unchanged.
                        val canRequest = response.canRequestAssignment
                        PrefsStore.prefs?.edit()?.apply {
                            putBoolean("canRequestAssignment", canRequest)
                            apply()
                        }
                    }

                    val assignments = response.assignmentList
                    // PO pass. On the first load, with nothing held yet, each order with a sand
                    // vendor asks for a PO number. Later, an order without one copies it from a
                    // held order with the same ocOrderId and origin, and fetches only if none
                    // matches. An order that already has a PO is left alone.
                    for (assignment in assignments) {
                        if (!TextUtils.isEmpty(assignment.sandVendorName)) {
                            if (this.assignments.value.isNullOrEmpty()) {
                                fetchPoNumber(assignment)
                            } else if (TextUtils.isEmpty(assignment.minePoNumber)) {
                                var fetch = true
                                for (tra in this.assignments.value ?: listOf()) {
                                    if (assignment.ocOrderId == tra.ocOrderId &&
                                        tra.origin == assignment.origin && !TextUtils.isEmpty(tra.minePoNumber)
                                    ) {
                                        assignment.minePoNumber = tra.minePoNumber
                                        fetch = false
                                    }
                                }
                                if (fetch) {
                                    fetchPoNumber(assignment)
                                }
                            }
                        }
                    }


                    // Well pass. On the first load each order with a well name fetches both
                    // coordinates and ETA. Later, an order missing any of its four coordinates
                    // copies all four, plus frac crew, from a held order with the same ocOrderId
                    // and wellName that has them all. It fetches only if no held order matches.
                    for (assignment in assignments) {
                        if (!TextUtils.isEmpty(assignment.wellName)) {

                            if (this.assignments.value.isNullOrEmpty()) {
                                fetchWellLatLng(assignment)
                                fetchWellEta(assignment)
                            } else {
                                if (TextUtils.isEmpty(assignment.destinationLocationLat) ||
                                    TextUtils.isEmpty(assignment.destinationLocationLon) ||
                                    TextUtils.isEmpty(assignment.destinationLeaseLat) ||
                                    TextUtils.isEmpty(assignment.destinationLeaseLon)
                                ) {
                                    var loadLatLng = true

                                    for (assg in this.assignments.value ?: listOf()) {
                                        if (assignment.ocOrderId == assg.ocOrderId &&
                                            assg.wellName == assignment.wellName &&
                                            !TextUtils.isEmpty(assg.destinationLocationLat) &&
                                            !TextUtils.isEmpty(assg.destinationLocationLon) &&
                                            !TextUtils.isEmpty(assg.destinationLeaseLat) &&
                                            !TextUtils.isEmpty(assg.destinationLeaseLon)
                                        ) {
                                            assignment.destinationLocationLat =
                                                assg.destinationLocationLat
                                            assignment.destinationLocationLon =
                                                assg.destinationLocationLon
                                            assignment.destinationLeaseLat = assg.destinationLeaseLat
                                            assignment.destinationLeaseLon = assg.destinationLeaseLon
                                            assignment.destinationFracCrew = assg.destinationFracCrew
                                            loadLatLng = false
                                        }

                                    }
                                    if (loadLatLng) {
                                        fetchWellLatLng(assignment)
                                    }
                                }
                                // No ETA is needed once both origin and destination are reached
                                if (!((assignment.destinationArriveTime ?: -1L) > 0L &&
                                            (assignment.originArriveTime ?: -1L) > 0L)
                                ) {
                                    // Cached appointment and ETA values are copied from a matching
                                    // held order that has any of the three. The new list thus
                                    // keeps them while fetchWellEta runs, and fetchWellEta may
                                    // return early under its interval check.
                                    for (assg in this.assignments.value ?: listOf()) {
                                        if (assignment.ocOrderId == assg.ocOrderId &&
                                            assg.wellName == assignment.wellName &&
                                            (!TextUtils.isEmpty(assg.wellAppointmentTime) || !TextUtils.isEmpty(assg.etaToDestination) || !TextUtils.isEmpty(assg.etaToOrigin))
                                        ) {
                                            assignment.wellAppointmentTime = assg.wellAppointmentTime
                                            assignment.etaToDestination = assg.etaToDestination
                                            assignment.etaToOrigin = assg.etaToOrigin

                                        }

                                    }
                                    fetchWellEta(assignment)
                                }
                            }

                            // The well id is the text after "wellId=" in the PDF URL. A URL
                            // without that marker is passed whole, because substringAfter returns
                            // the input when the delimiter is missing.
                            assignment.destinationLocationPdfUrl?.let {
                                loadPdfIfOnline(it.substringAfter("wellId="))
                            }
                        }
                    }
                    // finalList is filled by OcAssignmentFilterConsumer from the offline records
                    // and the server orders; errors from the offline read are ignored.
                    val finalList = mutableListOf<DBOCAssignment>()
                    driverInfo?.let { di ->

                        offlineRepository.fetchAssignments(di.tractorNo.orEmpty(),
                                di.deliveryCompaniesId.orEmpty(),
                                di.deliveryCompanyName.orEmpty())
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(OcAssignmentFilterConsumer(this, assignments, finalList), IgnoreErrorConsumer.INSTANCE)

                        // loading is cleared right after subscribing, before the offline read
                        // delivers.
                        loading.setValue(false)
                    }
                    AppLogger.logSimpleEvent(
                        "fetch_assignment",
                        "Assignment list fetched, Assignment count: ${response.assignmentList.size}"
                    )
                },
                AssignmentErrorHandler(di, request, this, showProgress))
        }
    }

    // The dashboard's other actions, under the names DashboardFragment2 and its helpers use

    /** The legs shown on the dashboard, made from the orders [LegList.update] gets. */
    val assignmentList = LegList()

    /**
     * update drops orders whose action is Delete and splits the rest into legs for the driver's
     * tractor. It publishes the legs both to AppState.ocAssignments and to assignments.
     */
    inner class LegList {
        fun update(orders: List<DBOCAssignment>) {
            val legs = OCDriverAssignmentUtils.splitAssignmentLegs(
                driverInfo?.tractorNo.orEmpty(), orders.filter { it.action != "Delete" }, true
            )
            AppState.ocAssignments = legs
            assignments.value = legs
        }
    }

    /** Fetches the list again; [showProgress] also shows the pull-to-refresh spinner and the errors. */
    fun refreshAssignments(showProgress: Boolean = true) {
        // Uses the same driverInfo check that makes fetchAssignments a no-op, so loading is not
        // raised for a call that sends nothing.
        if (showProgress && driverInfo != null) loading.value = true
        fetchAssignments(showProgress)
    }

    /** Shows the progress of a departure about to be sent (as arrive() does for an arrival). */
    fun resetSelection() = setLoading()

    /** Posts the driver's answer to the disclaimer. */
    fun setDisclaimerAccepted(accepted: Boolean) = updateDisclaimerStatus(accepted)

    /** Sends the truck's position for the current order. */
    fun refresh() = updateLocation()

    fun updateLocation2() = updateLocation()

    /** Asks the driver's carrier for a new assignment. */
    fun requestAssignment() {
        // Without driver info nothing is sent and no progress is shown.
        val di = driverInfo ?: return
        showLoading()
        // The request sits in a Ref.ObjectRef holder, which RequestErrorConsumer receives together
        // with this model and TAG.
        val request = Ref.ObjectRef<RequestAssignment>()
        request.element = RequestAssignment(di.tractorNo.orEmpty(), di.mobileNo.orEmpty())
        val carrierId = di.deliveryCompaniesId.orEmpty()
        OCAssignmentRepository.instance.requestAssignment(carrierId, request.element)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(RequestAssignmentResponseHandler(this, carrierId), RequestErrorConsumer(request, this, TAG))
    }

    /**
     * At most one listener exists per model: activateAssignmentListener checks this field, and
     * onCleared removes the listener and clears the field.
     */
    private var ticketListener: AssignmentMessageListener? = null

    /** Listens to the PubNub ticket and shift channels: their updates show on the dashboard. */
    fun activateAssignmentListener() {
        // Repeat calls are ignored once a listener is set. Without a PubNub client nothing is
        // registered, and a later call can try again.
        if (ticketListener != null) return
        val pubNub = PubNubManager.pubNub ?: return
        ticketListener = AssignmentMessageListener(this).also { pubNub.addListener(it) }
    }

    override fun onCleared() {
        // AssignmentMessageListener is built with this model, so it is removed from the PubNub
        // client when the model is cleared.
        ticketListener?.let { PubNubManager.pubNub?.removeListener(it) }
        ticketListener = null
        super.onCleared()
    }
}
