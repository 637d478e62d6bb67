/*
 * Turns geofence enter and exit transitions into arrive and depart signals. onHandleWork checks
 * the GeofencingEvent, buildTransitionMessage renders it as a label followed by request IDs, and
 * handleGeofenceNotification reads the location back out of that text, stores the
 * IsEnteredToLeaseRoad preference and then alerts the driver. In the foreground the alert is a
 * GeofenceEvent on the default EventBus; in the background, when a driver_id is stored, it is a
 * bubble plus a system notification that opens HomeActivity. The message format and the ':' split
 * must stay in step.
 */
package com.lorvarix.driver.ui.geofence

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.JobIntentService
import app.bubble.service.BubbleServiceBinder as BubblesManager
import app.constants.AppConstants
import app.event.GeofenceEvent
import app.log.AppLogger
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import org.greenrobot.eventbus.EventBus

class GeofenceTransitionsJobIntentService : JobIntentService() {

    companion object {
        val TAG: String = GeofenceTransitionsJobIntentService::class.java.simpleName
    }


    override fun onCreate() {
        super.onCreate()
        AppLogger.logDebug(TAG, "Geofence Service created")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logDebug(TAG, "Geofence service destroyed")
    }

    /** A geofence transition handed over by GeofenceBroadcastReceiver: entering the site arrives, leaving it departs. */
    override fun onHandleWork(intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A null event or one reporting an error is logged by its status code name and dropped;
        // the null case reports the generic ERROR code.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            val errorCode = geofencingEvent?.errorCode ?: GeofenceStatusCodes.ERROR
            AppLogger.logDebug(TAG, "Geofencing error: " + GeofenceStatusCodes.getStatusCodeString(errorCode))
            return
        }
        val geofenceTransition = geofencingEvent.geofenceTransition
        // Dwell and other transition types are only logged; the flag passed on is true solely for
        // enter, which selects the arrive path downstream.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // A null list becomes empty, giving a message that ends in ': ' and therefore an empty
            // location.
            val triggeringGeofences = geofencingEvent.triggeringGeofences ?: emptyList()
            val transitionDetails = buildTransitionMessage(geofenceTransition, triggeringGeofences)
            AppLogger.logDebug(TAG, transitionDetails)
            handleGeofenceNotification(transitionDetails, geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
        } else {
            AppLogger.logDebug(TAG, "Geofence transition of an invalid type: $geofenceTransition")
        }
    }

    /**
     * A new binder is built on each call; when its bubblesService is null no bubble appears.
     */
    fun notifyBubble(isFromArrive: Boolean, location: String, arriveTime: Long) {
        val bubblesManager =
            BubblesManager.Builder(applicationContext).build()

        bubblesManager.bubblesService?.showEventBubble(
            if (isFromArrive) EventType.ARRIVE else EventType.DEPART,
            location,
            arriveTime
        )
    }

    /**
     * For an enter transition on request IDs A and B the result is the entered label, then ': ',
     * then 'A, B'.
     */
    fun buildTransitionMessage(
        geofenceTransition: Int,
        triggeringGeofences: List<Geofence>
    ): String {
        val transitionType = when {
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER -> getString(R.string.geofence_transition_entered)
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT -> getString(R.string.geofence_transition_exited)
            else -> getString(R.string.unknown_geofence_transition)
        }

        return buildString {
            append(transitionType).append(": ")
            append(TextUtils.join(", ", triggeringGeofences.map { it.requestId }))
        }
    }

    fun handleGeofenceNotification(notificationDetails: String, isFromArrive: Boolean) {
        var location = ""
        var string = ""
        // The location is the trimmed text between the first and second ':', so 'Entered: A, B'
        // yields 'A, B', an ID containing ':' is cut there, and text without ':' leaves it empty.
        val splitNotifData =
            if (notificationDetails.contains(":")) notificationDetails.split(":") else listOf()

        if (splitNotifData.size > 1) {
            location = splitNotifData[1].trim()
        }

        val intent = Intent(applicationContext, HomeActivity::class.java)

        intent.putExtra(AppConstants.LOCATION_NAME, location)
        intent.putExtra(AppConstants.ARRIVAL_TIME, System.currentTimeMillis())

        // The preference is written via apply() on both paths before any alert, so it is set even
        // when the app is in the foreground or no driver is stored.
        if (isFromArrive) {
            PrefsStore.prefs?.edit()?.let {
                it.putBoolean("IsEnteredToLeaseRoad", true)
                it.apply()
            }
            intent.putExtra(AppConstants.DISPLAY_ON_DASHBOARD, true)
        } else {
            PrefsStore.prefs?.edit()?.let {
                it.putBoolean("IsEnteredToLeaseRoad", false)
                it.apply()
            }
            intent.putExtra(AppConstants.DISPLAY_ON_DIALOG, true)
        }


        if (NetworkUtils.isAppInForeground()) {
            EventBus.getDefault().post(
                GeofenceEvent(
                    isFromArrive,
                    location,
                    System.currentTimeMillis()
                )
            )
        } else {
            if (PrefsStore.prefs?.getString("driver_id", null) != null) {

                // From API 23 the bubble needs overlay permission, and the notification text is
                // 'You have ' plus the message; below that the bubble always shows and that text
                // is empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(applicationContext)) {
                        notifyBubble(isFromArrive, location, System.currentTimeMillis())
                    }
                    NetworkUtils.showNotification(
                        applicationContext, ("You have " + notificationDetails),
                        string, intent
                    )
                } else {
                    notifyBubble(isFromArrive, location, System.currentTimeMillis())
                    (NetworkUtils.showNotification(applicationContext, "", string, intent))

                }
            }
        }


    }
}
