package com.lorvarix.driver.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.driver.core.constants.api.RetrofitHub
import app.location.LocationConnectionCallbacks
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.request.LocationUpdateRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Background location tracking of the logged-in driver, started at splash (a stored session) and at login.
 * Every `tractor_location_schedule_interval` minutes (sent with the CMS assignment list; 1 by default) it connects
 * a GoogleApiClient to the fused location provider; [LocationConnectionCallbacks] hands it the last (or the next)
 * location and [handleLocation] sends it to the backend: a CMS driver's by POST /api/cms-driver/update-location/,
 * an OC driver's by sandwater/api.do?req_type=add_tractor_location_details. One tracker runs at a time; it stops
 * once no driver is logged in.
 */
class LocationTracker {

    companion object {
        val TAG: String = LocationTracker::class.java.simpleName

        private const val DEFAULT_INTERVAL_MINUTES = 1L

        /** The tracker that runs (a new one replaces it; none before a login, nor after the logout). */
        @Volatile
        var running: LocationTracker? = null
            private set
    }

    var apiClient: GoogleApiClient? = null

    private var schedule: Disposable? = null
    private var upload: Disposable? = null

    /** App start: tracking goes on for the driver of the stored session. */
    fun start(context: Context) {
        if (!isDriverLoggedIn()) {
            AppLogger.logDebug(TAG, "No driver logged in: location tracking not started")
            return
        }
        startTracking(context)
    }

    /** Login: tracks the driver's location from now on, every tracking interval. */
    fun startTracking(context: Context) {
        val appContext = context.applicationContext
        synchronized(LocationTracker::class.java) {
            running?.stop()
            running = this
        }
        val interval = PrefsStore.getLong("tractor_location_schedule_interval").takeIf { it > 0 } ?: DEFAULT_INTERVAL_MINUTES
        AppLogger.logDebug(TAG, "Location tracking started, every $interval min")
        schedule = Observable.interval(0, interval, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ requestLocation(appContext) }, { t -> AppLogger.logError(TAG, t) })
    }

    /** Ends the tracking (the driver has logged out). */
    fun stop() {
        schedule?.dispose()
        schedule = null
        upload?.dispose()
        apiClient?.disconnect()
        apiClient = null
        synchronized(LocationTracker::class.java) {
            if (running === this) running = null
        }
        AppLogger.logDebug(TAG, "Location tracking stopped")
    }

    /** One tracking tick: (re)connects the client; its connection callbacks hand over the location. */
    private fun requestLocation(context: Context) {
        if (!isDriverLoggedIn()) {
            stop()
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logDebug(TAG, "No location permission: location not tracked")
            return
        }
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (availability != ConnectionResult.SUCCESS) {
            AppLogger.logDebug(TAG, "Google Play services not available ($availability): location not tracked")
            return
        }
        val client = apiClient ?: GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(LocationConnectionCallbacks(this, context))
            .addOnConnectionFailedListener { result -> AppLogger.logDebug(TAG, "Location client connection failed: $result") }
            .build()
            .also { apiClient = it }
        when {
            client.isConnected -> client.reconnect()
            !client.isConnecting -> client.connect()
        }
    }

    /** Sends [location] to the backend as the logged-in driver's truck location. */
    fun handleLocation(location: Location, context: Context) {
        val truckNo = PrefsStore.getString("track_no")
        if (truckNo.isNullOrEmpty()) {
            AppLogger.logDebug(TAG, "No truck logged in: location not sent")
            return
        }
        val request = LocationUpdateRequest(
            cardNo = PrefsStore.getString("driver_id") ?: "",
            driverShiftScheduleId = PrefsStore.getString("driver_shift_schedule_id") ?: "",
            tractorNo = truckNo,
            latitude = location.latitude.toString(),
            longitude = location.longitude.toString()
        )
        request.deviceId = NetworkUtils.getDeviceId(context.applicationContext)
        val cmsDriver = PrefsStore.getBoolean("is_cms_driver_login") ?: true
        val call: Flowable<BaseResponse> = if (cmsDriver) {
            RetrofitHub.skynetApiService.updateLocationDetails(request)
        } else {
            RetrofitHub.driverApiService.updateLocationDetails(request)
        }
        AppLogger.logDebug(TAG, "Sending location ${request.latitude}, ${request.longitude} of truck $truckNo")
        upload?.dispose()
        upload = call.subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (!response.success) AppLogger.logDebug(TAG, "Location not saved: ${response.messages}")
            }, { t -> AppLogger.logError(TAG, t) })
    }

    private fun isDriverLoggedIn(): Boolean = NetworkUtils.isUserLoggedIn() || NetworkUtils.hasActiveSession()
}
