package com.lorvarix.driver.bubble

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.lorvarix.driver.chatservice.model.request.DriverRegisterRequest
import com.lorvarix.driver.chatservice.model.request.OCDriverRegisterRequest
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import app.state.AppState
import app.auth.PubNubManager
import app.auth.UnreadCountFetcher
import app.constants.AppConstants
import app.constants.AppContext
import app.event.SessionEvent
import app.bubble.service.BubblesLayoutCoordinator as AssignmentHandler
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import driver.app.core.util.badge.UnreadCountStore
import io.reactivex.disposables.Disposable
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.EventBus

class BubblesService : Service() {

    private val binder = LocalBinder()
    var windowManager: WindowManager? = null

    val bubbles = ArrayList<BubbleLayout>()

    private var activeBubble: BubbleLayout? = null
    var trashLayout: BubbleTrashLayout? = null
    var layoutCoordinator: AssignmentHandler? = null
    private var pendingText:String? = null

    private val logTag = BubblesService::class.java.simpleName
    private var firstSubscription: Disposable? = null

    private var secondSubscription: Disposable? = null
    private var thirdSubscription: Disposable? = null

    inner class LocalBinder : Binder() { fun getService(): BubblesService = this@BubblesService }

    override fun onUnbind(intent: Intent): Boolean {
        for (bubble in bubbles) {
            removeBubble(bubble)
        }
        bubbles.clear()
        return super.onUnbind(intent)
    }

    fun addBubble(bubble: BubbleLayout, x: Int, y: Int) {
        val params = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
            )
            .apply {
                gravity = Gravity.TOP or Gravity.START
                this.x = x
                this.y = y
            }
        } else {
            WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
            )
            .apply {
                gravity = Gravity.TOP or Gravity.START
                this.x = x
                this.y = y
            }
        }

        bubble.windowManager = windowManager2
        bubble.viewParams = params
        bubble.layoutCoordinator = layoutCoordinator

        attachBubbleView(bubble)

        bubbles.add(bubble)
    }

    fun showBubble(bubbleType: EventType) {
        showBubbleNotification(bubbleType, "", System.currentTimeMillis())
    }

    fun showBubbleNotification(bubbleType: EventType, location: String, eventTime: Long) {
        if (bubbleType.name == EventType.ARRIVE.name) {
            AppLogger.logSimpleEvent("shown_auto_arrive_bubble_notification","Shown auto arrive bubble notification for location: $location")
            AnalyticsLogger.logEvent("shown_auto_arrive_bubble_notification")
        } else if (bubbleType.name == EventType.DEPART.name) {
            AppLogger.logSimpleEvent("shown_auto_depart_bubble_notification","Shown auto depart bubble notification for location: $location")
            AnalyticsLogger.logEvent("shown_auto_depart_bubble_notification")
        } else if (bubbleType.name == EventType.MESSAGE.name) {
            AppLogger.logSimpleEvent("shown_message_bubble_notification","Shown bubble notification for message")
            AnalyticsLogger.logEvent("shown_message_bubble_notification")
        }
        PrefsStore.prefs?.edit()?.apply {
            putString("bubble_type", bubbleType.name)
            apply()
        }
        PrefsStore.prefs?.edit()?.apply {
            putString("geofence_location", location)
            apply()
        }
        PrefsStore.prefs?.edit()?.apply {
            putLong("auto_arrive_time", eventTime)
            apply()
        }
        if (!NetworkUtils.isAppInForeground()) {
            // Without a token and a delivery company there is nothing to open from the bubble
            if (TextUtils.isEmpty(PrefsStore.prefs?.getString("sandman_token", null))
                && TextUtils.isEmpty(PrefsStore.prefs?.getString("delivery_company_id", null))
            ) {
                return
            }

            if (activeBubble == null) {
                if (bubbles.isEmpty()) {
                    val bubbleView =
                        LayoutInflater.from(applicationContext).inflate(R.layout.layout_chat_head, null)
                    activeBubble = bubbleView as BubbleLayout

                    addBubble(activeBubble!!,60, 20)

                    activeBubble?.let { bubble ->
                        bubble.setOnBubbleClickListener(object : BubbleLayout.OnBubbleClickListener {
                            override fun onBubbleClick(bubble: BubbleLayout) {
                                if (!AppState.offline) {
                                    AnalyticsLogger.logEvent("bubble_notification_click")
                                    val intent = Intent(applicationContext, HomeActivity::class.java)
                                    if (bubbleType.name == EventType.MESSAGE.name) {
                                        intent.action = AppConstants.ACTION_BUBBLE_MESSAGE
                                    }
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    this@BubblesService.startActivity(intent)
                                }
                            }
                        })
                    }

                }
            }
        }
    }

    private fun attachBubbleView(bubbleView: BubbleBaseLayout) {
        val canDrawOverlays = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(applicationContext)
        } else {
            true
        }

        if (canDrawOverlays) {
            Handler(Looper.getMainLooper()).post {
                if (bubbleView.parent != null) {
                    windowManager2.removeView(bubbleView)
                }
                windowManager2.addView(bubbleView, bubbleView.viewParams)
            }
        } else {
            bubbles.clear()
        }
    }

    private val windowManager2: WindowManager
        get() {
            if (windowManager == null) {
                windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }
            return windowManager!!
        }

    fun removeBubble(bubble: BubbleLayout) {
        Handler(Looper.getMainLooper()).post {
            try {
                windowManager2.removeView(bubble)
                println("called getWindowManager().removeView")
            } catch (e: Exception) {
                AppLogger.logException(e)
            }

            for (bubbleView in bubbles) {
                if (bubbleView == bubble) {
                    bubble.removeListener?.onBubbleRemoved(bubble)
                    bubbles.remove(bubbleView)
                    break
                }
            }
            bubbles.clear()
            activeBubble = null
            println("removed bubble")
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        applicationContext.getSharedPreferences(
            "sandman_driver",
            MODE_MULTI_PROCESS
        ).apply { PrefsStore.prefs = this }

        return binder
    }


    fun registerDriver() {
        if (PrefsStore.getBoolean("is_cms_driver_login") == true) {
            AppLogger.logSimpleEvent("registerDriver","ShiftScheduleId: ${PrefsStore.getString("shit_schedule_id")}")
            PrefsStore.getString("shit_schedule_id")?.let {
                val driverLegacyRequest = DriverRegisterRequest(it)
                AppContext.ApiClient.driverChatService()?.registerDriverLegacy(driverLegacyRequest)
                AppLogger.logSimpleEvent("driverRegister", "$logTag -> $driverLegacyRequest")
            }
        } else {
            AppLogger.logSimpleEvent("registerDriver","TractorNo: ${PrefsStore.getString("track_no")} DeliveryCompany Id: ${PrefsStore.getString("delivery_company_id")}")
            val body = String.format(
                AppConstants.driverRegisterFormat,
                PrefsStore.getString("track_no"),
                PrefsStore.getString("delivery_company_id")
            )
            val driverRegisterRequest = OCDriverRegisterRequest(body)
            AppContext.ApiClient.driverChatService()?.registerOcDriver(driverRegisterRequest)
            AppLogger.logSimpleEvent("driverRegister", "$logTag -> $driverRegisterRequest")
        }
    }

    fun updateBadgeCount() {
        Log.e(logTag, "showBadgeCount: Test")

        val badgeCountListener = object : UnreadCountStore() {
            override fun onUnreadCountChanged(unreadMessageCount: Int) {

                AppLogger.logWarning(logTag, "unReadCount---> $unreadMessageCount")

                PrefsStore.prefs?.edit()?.apply {
                    putInt("un_read_message_count",unreadMessageCount)
                    apply()
                }
                if(NetworkUtils.isAppInForeground() && AppState.selectedTab != R.id.navigation_messages) {
                    AppLogger.logWarning(logTag, "message tab badge count---> $unreadMessageCount")
                    EventBus.getDefault().post(SessionEvent())
                    return
                }
                if (!NetworkUtils.isAppInForeground()) {
                    AppLogger.logWarning(logTag, "app icon badge count---> $unreadMessageCount")
                    val isSuccess = ShortcutBadger.applyCount(applicationContext, unreadMessageCount)
                    AppLogger.logWarning(logTag, "app icon badge count result---> $isSuccess")
                }
            }
        }

        PubNubManager.fetchLastReadTimeToken(UnreadCountFetcher(badgeCountListener))
    }

    fun showNotification(title: String?, message: String?) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "CMS_ID",
                "CMS",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "CMS"
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            channel.enableLights(true)
            channel.setSound(defaultSoundUri, audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(applicationContext, "CMS_ID")
            .setSmallIcon(R.drawable.chalk_notification_circle)
            .setContentTitle(title)
            .setContentText(message)
            .setSound(defaultSoundUri)
            .setPriority(AppConstants.notificationPriority)
            .setAutoCancel(true)

        val notificationIntent = Intent(applicationContext, HomeActivity::class.java).apply {
            action = AppConstants.ACTION_BUBBLE_MESSAGE
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(contentIntent)

        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())

    }


    private fun disposeSubscriptions() {
        AppState.updating = false
        AppState.connected = false

        firstSubscription?.dispose()
        secondSubscription?.dispose()
        thirdSubscription?.dispose()
    }

    // Names the binder, the web-socket handlers, HomeActivity and the push/geofence services use
    val TAG: String
        get() = logTag

    /** The last chat message notified, so that a repeated frame is not notified twice. */
    var lastMessage: String? = null

    /** The chat head on screen (null when none). */
    var bubbleView: BubbleLayout?
        get() = activeBubble
        set(value) {
            activeBubble = value
        }

    var trashView: BubbleTrashLayout?
        get() = trashLayout
        set(value) {
            trashLayout = value
        }

    /** The web-socket event subscription (BubbleServiceBinder). */
    var webSocketEventDisposable: Disposable?
        get() = firstSubscription
        set(value) {
            firstSubscription = value
        }

    /** The web-socket message subscription (WebSocketEventHandler). */
    var messageDisposable: Disposable?
        get() = secondSubscription
        set(value) {
            secondSubscription = value
        }

    /** The keep-alive timer (WebSocketMessageHandler, on session details). */
    var emptyMessageDisposable: Disposable?
        get() = thirdSubscription
        set(value) {
            thirdSubscription = value
        }

    fun showEventBubble(bubbleType: EventType, location: String, eventTime: Long) {
        showBubbleNotification(bubbleType, location, eventTime)
    }

    fun recycleBubble(bubble: BubbleLayout) {
        removeBubble(bubble)
    }

    /** Puts a layout (the trash) on the overlay window. */
    fun addViewToWindow(view: BubbleBaseLayout) {
        attachBubbleView(view)
    }

    fun getWindowManagerService(): WindowManager = windowManager2

    /** Registers the driver on the chat web socket (on open, and again when the server refuses). */
    fun registerSession() {
        registerDriver()
    }

    /**
     * The socket closed or failed (or the driver logs out): stops the message subscription and the keep-alive. The
     * web-socket event subscription stays, so that the reconnected socket registers again; it ends with the service.
     */
    fun disconnect() {
        AppState.updating = false
        AppState.connected = false
        messageDisposable?.dispose()
        emptyMessageDisposable?.dispose()
    }

    override fun onDestroy() {
        disposeSubscriptions()
        super.onDestroy()
    }

    /** A push message came: recount the unread messages (tab or launcher badge); the count comes from PubNub. */
    fun updateBubble() {
        if (PubNubManager.pubNub != null) {
            updateBadgeCount()
        }
    }

    /** Home is (re)initialised: recount the unread messages. */
    fun refreshBubbles() {
        updateBubble()
    }

    companion object {

      const val placeholderIndex = 0
    }
}
