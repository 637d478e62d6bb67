/*
 * Handles push messages and token refreshes for the driver app. onMessageReceived first stores a
 * timetoken of the message's sent time while the is_killed flag is set. It then drops the message
 * unless the user is logged in or an OC driver has an assignment available. If the session is
 * still valid, it either shows a system notification when overlays cannot be drawn, or adds a chat
 * bubble when the app is in the background. Afterwards it records whether the message carried a
 * body and asks the bubble service to refresh. onNewToken re-registers the driver with the new
 * token.
 */
package com.lorvarix.driver.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.core.app.NotificationCompat
import app.state.AppState
import app.bubble.service.BubbleClickListener
import app.bubble.service.BubbleServiceBinder as BubblesManager
import app.constants.AppConstants
import app.driver.offline.DriverRepository2
import app.division.TokenErrorConsumer
import app.division.TokenRegisteredConsumer
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.bubble.BubbleLayout
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.lorvarix.sandmandriver.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyFirebaseMessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The timetoken is saved for a logged-in user, an active session or a pre-loading driver,
        // and only while is_killed is true.
        if (NetworkUtils.isUserLoggedIn() || NetworkUtils.hasActiveSession() || (PrefsStore.prefs?.getString("driver_type",null) == "pre-loading")) {
            val isKilled = PrefsStore.prefs?.getBoolean("is_killed", false)
            if (isKilled!!) {
                val sentTime: Long = remoteMessage.sentTime

                // Stored in timetoken units (sent time x 10000)
                val timetoken = sentTime * 10000

                PrefsStore.prefs?.edit()?.let { editor ->
                    editor.putLong("last_message_timetoken", timetoken)
                    editor.apply()
                }
            }
        }

        // A user who is not logged in gets past this check only as an OC driver with
        // oc_assignment_available set; every other case logs and returns here.
        if (!NetworkUtils.isUserLoggedIn()) {
            if ((PrefsStore.prefs?.getString("driver_type",null) != "OC")
                    || !PrefsStore.prefs?.getBoolean("oc_assignment_available",false)!!)
            {
                AppLogger.logInfo("MyFirebaseMsgService", "User not logged in.")
                return
            }
        }

        AppLogger.logInfo("MyFirebaseMsgService", "onMessageReceived: Success")
        if (!NetworkUtils.isSessionTimedOut()) {
            // Stays false when no bubble service is available, which sends the message down the
            // system-notification path; below API 23 overlays count as allowed.
            var canDrawOverlaysCompat: Boolean? = false
            val service = BubblesManager.Builder(this).build()
                    .service
            if (service != null) {
                canDrawOverlaysCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        Settings.canDrawOverlays(service.applicationContext)
                else
                    true
            }
            if (!canDrawOverlaysCompat!!) {

                // Check if message contains a notification payload.
                remoteMessage.notification?.let {
                    AppLogger.logDebug(
                            "MyFirebaseMsgService",
                            "Message Notification System handle: " + it.body
                    )
                    val messageBody = it.body ?: ""
                    sendNotification(it.title ?: "", messageBody)
                }

                // Check if message contains a data payload.
                AppLogger.logDebug("MyFirebaseMsgService", "Message data payload: " + remoteMessage.data)
                // For the data payload, a title with a body shows both, a title alone shows an
                // empty body, and a missing or empty title shows nothing.
                val title = remoteMessage.data["title"]
                val messageBody = remoteMessage.data["body"]
                if (!title.isNullOrEmpty() && !messageBody.isNullOrEmpty()) {
                    sendNotification(title, messageBody)
                } else if (!title.isNullOrEmpty() && messageBody.isNullOrEmpty()) {
                    sendNotification(title, messageBody ?: "")
                }
            } else {
                // With overlays allowed, a bubble is added only when the app is in the background
                // and the service has neither a bubble view nor any bubbles. It is added with the
                // arguments 60 and 20, and clicks go to BubbleClickListener.
                if (!NetworkUtils.isAppInForeground()) {
                    val bubblesService = BubblesManager.Builder(this).build()
                        .service
                    if (bubblesService != null) {
                        if (bubblesService.bubbleView == null) {
                            if (bubblesService.bubbles.isNullOrEmpty()) {
                                val bubbleView = LayoutInflater.from(bubblesService.applicationContext)
                                    .inflate(R.layout.layout_chat_head, null) as BubbleLayout
                                bubblesService.bubbleView = bubbleView
                                bubblesService.addBubble(bubblesService.bubbleView!!, 60, 20)
                                bubblesService.bubbleView?.setOnBubbleClickListener(BubbleClickListener(bubblesService))
                            } else {
                                AppLogger.logDebug(bubblesService.TAG, "bubbleView is not null---->")
                            }
                        } else {
                            AppLogger.logDebug(bubblesService.TAG, "bubbleView is not null---->")
                        }
                    }
                }
            }
            // Runs for both display paths: the flag is true only when the data payload has a
            // non-empty body, and it is written before updateBubble is called.
            if (remoteMessage.data["body"] == null || remoteMessage.data["body"]?.isEmpty()!!) {
                PrefsStore.prefs?.edit()?.let { editor ->
                    editor.putBoolean("IS_BUBBLE_LOADING_FOR_MESSAGE", false)
                    editor.apply()
                }
            } else {
                PrefsStore.prefs?.edit()?.let { editor ->
                    editor.putBoolean("IS_BUBBLE_LOADING_FOR_MESSAGE", true)
                    editor.apply()
                }
            }
            // The refresh is skipped when no bubble service is available.
            BubblesManager.Builder(this@MyFirebaseMessagingService).build()
                .service
                ?.updateBubble()
        } else {
            AppLogger.logInfo("MyFirebaseMsgService", "User session time out.")
        }
    }

    /**
     * Registers the refreshed token for the current driver.
     */
    override fun onNewToken(token: String) {
        AppLogger.logDebug("MyFirebaseMsgService", "Refreshed token: " + token)
        val driverInfo = AppState.driverInfo
        // Nothing is sent when AppState holds no driver info.
        if (driverInfo != null) {
            val registrationRequest = RegistrationRequest()
            var deviceId = driverInfo.deviceId
            if (TextUtils.isEmpty(deviceId)) {
                // Falls back to the device id from NetworkUtils when the stored one is null or
                // empty.
                deviceId = NetworkUtils.getDeviceId(
                    BaseApplication.getInstance().applicationContext
                )
            }
            registrationRequest.setDeviceId(deviceId)

            // The user id is the shift schedule id while AppState.enabled is set; otherwise it is
            // the mobile number, or an empty string if that is null.
            val userId = if (AppState.enabled) {
                driverInfo.driverShiftScheduleId
            } else {
                driverInfo.mobileNo ?: ""
            }
            registrationRequest.setUserId(userId)
            registrationRequest.setReceiverId(token)
            // The request runs on the io scheduler, and both its result and its error are handled
            // on the main thread by the two consumers.
            DriverRepository2.getInstance().registerToken2(registrationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TokenRegisteredConsumer, TokenErrorConsumer)
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title received.
     */
    fun sendNotification(messageTitle: String, messageBody: String) {
        // A non-empty body gives the intent the bubble message action, which a title-only
        // notification's intent lacks. CLEAR_TOP brings an existing HomeActivity forward and
        // clears any activities above it.
        val intent = Intent(this, HomeActivity::class.java).apply {
            if (messageBody.isNotEmpty()) {
                this.action = AppConstants.ACTION_BUBBLE_MESSAGE
            }
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // With FLAG_ONE_SHOT, this pending intent can be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)
        val channelId = "CMS"
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setContentTitle(messageTitle)
            setContentText(messageBody)
            setAutoCancel(true)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
            setSmallIcon(R.mipmap.ic_launcher);
            setColor(resources.getColor(R.color.colorPrimary));
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
            // Creating a channel whose id already exists keeps the existing channel, so calling
            // this on every notification is allowed.
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 1000 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(1000, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()

        // Runs when the service is created, before any message or token callback is handled.
        BubblesManager.Builder(applicationContext).build().initialize()
    }
}
