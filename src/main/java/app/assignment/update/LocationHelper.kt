/*
 * Wraps location permission checks, the location settings check and location updates for one
 * activity, and turns each new fix into app-wide state. Fixes reach the helper through the
 * GoogleApiClient listener (onConnected, onLocationChanged) or through a fused-client callback
 * such as LastLocationCallback. Each route ends in updateLocationState, which keeps
 * AppState.offline tied to fast movement with notifications on. The clients and requests are never
 * built here; they are assigned through the properties, and checkLocationSettings does nothing
 * while settingsClient is null.
 */
package app.assignment.update

import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.event.ChatEvent
import app.event.TripEvent
import app.state.AppState
import org.greenrobot.eventbus.EventBus
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class LocationHelper(context: Activity) :
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {


    /**
     * Null until assigned; checkLocationSettings registers updates only when it is set.
     */
    var fusedClient: FusedLocationProviderClient? = null
    var settingsClient: SettingsClient? = null
    var locationRequest: LocationRequest? = null
    var settingsRequest: LocationSettingsRequest? = null
    var locationCallback: LocationCallback? = null
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the explicit
     * getLastLocation() function further down.
     */
    @get:JvmName("lastLocationValue")
    var lastLocation: Location? = null
    /**
     * Null until an outcome is recorded. It is set false when settings cannot be fixed here or by
     * SettingsResetListener, and is also read and written as requestingLocationUpdates.
     */
    var settingsSatisfied: Boolean? = null

    var apiClient: GoogleApiClient? = null

    /**
     * In this class it is only read or written through updateRequestState.
     */
    var priority = 1


    val activity: Activity = context

    override fun onLocationChanged(location: Location?) {
        location?.let {
            lastLocation = it
            updateLocationState()
        }
    }

    val tag = "Location Helper"

    /**
     * Separate request codes let the activity tell the permission dialog (34) apart from the
     * settings resolution result (1).
     */
    val permissionRequestCode = 34
    val resolutionRequestCode = 1

    val updateIntervalMs = 2000.toLong()
    /**
     * 2000 / 2 gives 1000 ms.
     */
    val fastestIntervalMs = updateIntervalMs / 2

    fun hasLocationPermission(): Boolean {
        val country_zone = activity
        // From API 29 background access must be granted as well as fine access; below that, fine
        // alone counts. A result of 0 is PackageManager.PERMISSION_GRANTED.
        return if (Build.VERSION.SDK_INT >= 29) {
            ContextCompat.checkSelfPermission(country_zone, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(country_zone, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0
        } else {
            ContextCompat.checkSelfPermission(country_zone, "android.permission.ACCESS_FINE_LOCATION") == 0
        }
    }


    fun requestPermissions() {
        val country_zone = activity
        val requestCode = permissionRequestCode

        // Despite the name, true means fine location is already granted.
        val shouldProvideFineLocsRationale = ContextCompat.checkSelfPermission(country_zone, "android.permission.ACCESS_FINE_LOCATION") == 0

        // With fine location granted, only a missing background permission is requested
        if (shouldProvideFineLocsRationale) {
            val shouldProvideBgLocsRationale = ContextCompat.checkSelfPermission(country_zone, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0
            if (!shouldProvideBgLocsRationale) {
                ActivityCompat.requestPermissions(country_zone, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), requestCode)
            }
        } else {
            // When fine location is missing, both permissions are asked for in one dialog.
            ActivityCompat.requestPermissions(country_zone, arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"), requestCode)
        }
    }

    fun requestPermissionsWithRationale() {
        val country_zone = activity
        // Both branches request the same permissions; the rationale case only adds a log line, and
        // no explanation is shown.
        if (Build.VERSION.SDK_INT >= 23 && country_zone.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
            Log.i(tag, "Displaying permission rationale to provide additional context.")
            requestPermissions()
        } else {
            requestPermissions()
        }
    }


    override fun onConnected(bundle: Bundle?) {
        if (hasLocationPermission()) {
            // Uses the GoogleApiClient path. Without permission the method does nothing.
            val location_tmp = LocationServices.FusedLocationApi.getLastLocation(apiClient)
            if (location_tmp == null) {
                val api_tmp = apiClient
                val request_tmp = locationRequest
                // With no cached fix, this helper becomes the listener, so the first fix arrives
                // through onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(api_tmp, request_tmp, this)
            } else {
                lastLocation = location_tmp
                updateLocationState()
            }
        }
    }


    fun checkLocationSettings() {
        val settingsClientCopy = settingsClient
        if (settingsClientCopy != null) {
            // The listeners are scoped to the activity, so they are removed when it stops.
            val statuses_tmp = settingsClientCopy.checkLocationSettings(settingsRequest)
            statuses_tmp?.let {
                it.addOnCompleteListener(activity, object : OnCompleteListener<LocationSettingsResponse> {

                    // onComplete runs for failure as well as success. Updates are therefore
                    // requested whenever fine permission is held, whatever the settings outcome.
                    override fun onComplete(task: Task<LocationSettingsResponse>) {
                        Log.i(tag, "All location settings are satisfied.")

                        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            val fusedClientCopy = fusedClient
                            if (fusedClientCopy != null) {
                                // Registers the location callback for updates on the fused client
                                val locationRequestCopy = locationRequest
                                val locationCallbackCopy = locationCallback
                                // The callback is delivered on the looper of the thread running
                                // this listener.
                                fusedClientCopy.requestLocationUpdates(locationRequestCopy, locationCallbackCopy, Looper.myLooper())
                            }
                        }

                        updateLocationState()

                    }

                })

                it.addOnFailureListener(activity, object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        // The failure is treated as an ApiException, and its status code picks the
                        // branch.
                        val exceptionCopy = e as ApiException
                        val statusCode = exceptionCopy.statusCode
                        // Code 6 starts the system resolution dialog, 8502 reports that the
                        // settings cannot be fixed here, and any other code only refreshes state
                        // below.
                        if (statusCode != 6) {
                            if (statusCode != 8502) {
                                //do nothing
                            } else {
                                Log.e(tag, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                                Toast.makeText(activity, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.", 1).show()
                                settingsSatisfied = false
                            }
                        } else {
                            Log.i(tag, "Location settings are not satisfied. Attempting to upgrade location settings ")
                            try {
                                val resolvable = e as ResolvableApiException
                                val country_zone = activity
                                val requestCode = resolutionRequestCode
                                // The outcome comes back to the activity under
                                // resolutionRequestCode.
                                resolvable.startResolutionForResult(country_zone, requestCode)
                            } catch (sie: IntentSender.SendIntentException) {
                                Log.i(tag, "PendingIntent unable to execute request.")
                            }
                        }
                        // Runs for every failure code, so a stored fix is re-evaluated even when
                        // the settings check fails.
                        updateLocationState()
                    }
                })
            }
        }
    }


    /**
     * With no stored fix, neither event is posted.
     */
    fun updateLocationState() {
        val lastLocationCopy = lastLocation
        if (lastLocationCopy != null) {
            // The flag flips when the fast-moving state no longer matches it
            val currentSpeedValue = (lastLocationCopy.speed > 3) && AppState.notificationsOn
            val tripManuallyPaused = AppState.offline
            // Toggling here is the same as assigning currentSpeedValue, because the two differ in
            // this branch.
            if (tripManuallyPaused != currentSpeedValue) {
                AppState.offline = !tripManuallyPaused
                // HelpFragment subscribes to this to re-enable or disable its entries.
                EventBus.getDefault().post(TripEvent())
            }

            // Posted on every stored fix, whether or not the flag changed.
            EventBus.getDefault().post(ChatEvent())
        }
    }

    // The same state under the names HomeActivity and the dashboards use
    var fusedLocationClient: FusedLocationProviderClient?
        get() = fusedClient
        set(value) {
            fusedClient = value
        }

    var googleApiClient: GoogleApiClient?
        get() = apiClient
        set(value) {
            apiClient = value
        }

    var locationSettingsRequest: LocationSettingsRequest?
        get() = settingsRequest
        set(value) {
            settingsRequest = value
        }

    /** Location updates were asked for (set false before the first request, false again once they stop). */
    var requestingLocationUpdates: Boolean?
        get() = settingsSatisfied
        set(value) {
            // Writes the same field as settingsSatisfied, so the 8502 branch and
            // SettingsResetListener change this value too.
            settingsSatisfied = value
        }

    var updateRequestState: Int
        get() = priority
        set(value) {
            priority = value
        }

    val updateInterval: Long
        get() = updateIntervalMs

    val fastestUpdateInterval: Long
        get() = fastestIntervalMs

    fun getLastLocation(): Location? = lastLocation

    fun checkPermissions(): Boolean = hasLocationPermission()

    /** Checks the location settings and, when they are met, requests updates on the fused client. */
    fun startLocationUpdates() = checkLocationSettings()

    /**
     * Failures and suspensions are ignored: no retry is made, and lastLocation keeps its last
     * value.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // do nothing
    }

    override fun onConnectionSuspended(cause: Int) {
        // do nothing
    }
}
