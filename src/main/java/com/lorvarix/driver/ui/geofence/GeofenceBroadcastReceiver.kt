/*
 * Forwards each geofence broadcast intent, unchanged, to GeofenceTransitionsJobIntentService as
 * enqueued work, so the transition is decoded and handled there on a background thread rather than
 * inside onReceive.
 */
package com.lorvarix.driver.ui.geofence

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.log.AppLogger

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    val TAG: String = GeofenceBroadcastReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.logDebug(TAG, "Geofence location update received from broadcast receiver")
        val logTag = GeofenceTransitionsJobIntentService.TAG
        val componentName = ComponentName(context, GeofenceTransitionsJobIntentService::class.java)
        // JobIntentService expects one fixed job id per service class, so the id below must not
        // vary between calls.
        AppLogger.logDebug(logTag, "Geofence location update work enqueued")

        // 573 is the job id of the geofence work
        JobIntentService.enqueueWork(context, componentName, 573, intent)
    }
}
