/*
 * Once the tracker's Google API client connects, reads the last fused location and, if there is
 * one, passes it with the context to tracker.handleLocation. With no last location, it requests
 * updates with a default LocationRequest, and a listener sends each non-null fix to the same
 * handler and logs a debug line for a null one. A suspended connection is not handled.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Looper

import app.log.AppLogger

import com.lorvarix.driver.location.LocationTracker
import com.google.android.gms.location.LocationRequest

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices

class LocationConnectionCallbacks(val tracker: LocationTracker, val context: Context)
    : GoogleApiClient.ConnectionCallbacks {
    override fun onConnected(bundle: Bundle?) {
        val location: Location? = LocationServices.FusedLocationApi.getLastLocation(tracker.apiClient)
                if (location == null) {
                    val apiClient = tracker.apiClient
                    val request = LocationRequest()
                    val listener = LocationListener { location ->
                        if (location != null) {
                            tracker.handleLocation(location, context) }
                            else { AppLogger.logDebug(LocationTracker.TAG, "location is empty ----->")
                        }
                    }
                    // Location updates are delivered on the calling thread's looper
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, listener)
                } else {
                    tracker.handleLocation(location, context)
                }
    }

    /**
     * The body is empty, so a suspended connection starts no action here.
     */
    override fun onConnectionSuspended(cause: Int) {

    }


}
