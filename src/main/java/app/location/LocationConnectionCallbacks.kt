package app.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Looper

import app.log.AppLogger

import com.lorvarix.driver.location.LocationTracker
import com.google.android.gms.location.LocationRequest

import d.g.a.b.d.l.e
import d.g.a.b.d.o.q
import d.g.a.b.g.f.o0
import d.g.a.b.h.g
import d.g.a.b.h.h

class LocationConnectionCallbacks(val tracker: LocationTracker, val context: Context)
    : e.b {
    override fun g(bundle: Bundle?) {
        val location: Location? = h.d_5.a(tracker.apiClient)
                if (location == null) {
                    val apiClient = tracker.apiClient
                    val request = LocationRequest()
                    val listener = g { location ->
                        if (location != null) {
                            tracker.handleLocation(location, context) }
                            else { AppLogger.logDebug(LocationTracker.TAG, "location is empty ----->")
                        }
                    }
                    // Location updates are delivered on the calling thread's looper
                    q.k(Looper.myLooper(), "Calling thread must be a prepared Looper thread.")
                    apiClient.g(o0(apiClient, request, listener))
                } else {
                    tracker.handleLocation(location, context)
                }
    }

    override fun c(cause: Int) {

    }


}
