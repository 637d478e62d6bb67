package com.lorvarix.driver.bubble

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.log.PrefsStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.base.MyFirebaseMessagingService
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.chatsocket.ChatSocketServer

/**
 * Helpers of the chat-head tests. CMS driver 104512 (truck T-1207, shift schedule 880001) logs in; Home
 * binds the bubble service, which registers the driver on the chat web socket. The activities started here are kept,
 * so that the app can be sent to the background (all of them stopped) as the system does when the user leaves it.
 * NetworkUtils tracks the activities of the first Application of the JVM only: a test that needs the app in the
 * foreground goes first in its own class; @After stops what a test left started.
 */
abstract class BubbleAppTest : AppTest() {

    /**
     * Separate from AppTest's controllers: only these are paused and stopped by toBackground.
     */
    private val activities = ArrayList<ActivityController<*>>()
    private lateinit var bubblesHost: ServiceController<BubblesService>

    /** The bubble service Home binds. */
    val bubbles: BubblesService get() = bubblesHost.get()

    private val app: Application get() = context as Application

    /** The system's part of binding: Robolectric hands the binder registered for BubblesService to bindService. */
    @Before
    fun hostBubblesService() {
        // Runs before logIn, so Home's bindService receives this service's binder.
        bubblesHost = bindBubblesService()
    }

    @After
    fun endBubblesService() {
        // Activities are stopped before the service is destroyed, so none of them acts on a
        // destroyed service.
        toBackground()
        bubblesHost.destroy()
    }

    /** Waits for the app to start an activity of type [cls] and starts it as the system would. */
    fun <A : Activity> open(cls: Class<A>): A {
        val shadowApp = shadowOf(app)
        var next: Intent? = null
        waitUntil("start of ${cls.simpleName}") {
            next = shadowApp.nextStartedActivity
            // Intents for other classes are dropped, as in follow.
            while (next != null && next!!.component?.className != cls.name) next = shadowApp.nextStartedActivity
            next != null
        }
        return open(next!!, cls)
    }

    fun <A : Activity> open(intent: Intent, cls: Class<A>): A {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities += controller
        return controller.get()
    }

    /** Logs in through the login screen; with the overlay permission, waits for the registration on the chat socket. */
    fun logIn(overlay: Boolean): HomeActivity {
        // Set before the app starts, so every overlay check during the test sees the same answer.
        ShadowSettings.setCanDrawOverlays(overlay)
        // The connectivity broadcast is sticky: a receiver gets the current state when it registers
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        open(launch, Class.forName(launch.component!!.className) as Class<Activity>)
        val login = open(DriverLoginActivity::class.java)
        // The login fields are filled only once the screen shows some text.
        waitUntil("companies") { visibleTexts(login).isNotEmpty() }
        login.findViewById<EditText>(R.id.driver_id).setText("104512")
        login.findViewById<EditText>(R.id.truckNumber).setText("T-1207")
        login.findViewById<View>(R.id.loginButton).performClick()
        val home = open(HomeActivity::class.java)
        // Without the overlay permission, registration on the chat socket is not awaited.
        if (overlay) waitUntil("registration on the chat socket") {
            // Both the driverRegister frame and the server's record of schedule 880001 must be
            // present.
            ChatSocketServer.received("driverRegister").isNotEmpty() && ChatSocketServer.isRegistered("880001")
        }
        return home
    }

    /** The user leaves the app: every activity it shows is stopped. */
    fun toBackground() {
        // Pause then stop, the order the system uses. The activities are not destroyed. Clearing
        // the list makes a second call do nothing.
        activities.forEach { it.pause().stop() }
        activities.clear()
    }

    /** A push message as the FCM host hands it to the app's messaging service. */
    fun push(title: String, body: String) {
        // A new service instance for every push.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The data payload carries the keys title and body.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", title); putString("body", body) }))
    }

    /** The chat heads on the overlay window. */
    fun overlayBubbles(): List<BubbleLayout> {
        @Suppress("DEPRECATION")
        val windows = shadowOf(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl
        // Only BubbleLayout views are returned; other overlay views such as the trash are left
        // out.
        return windows.views.filterIsInstance<BubbleLayout>()
    }

    fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * A missing title or text gives a null entry in the list.
     */
    fun Notification.texts() = listOf(extras.getString(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())

    fun selectedTab(home: HomeActivity) = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId

    /** The unread message count the app keeps (the Messages tab's badge shows it). */
    fun unreadCount() = PrefsStore.prefs?.getInt("un_read_message_count", 0)

    /** The Messages item of the bottom navigation: its label and the unread badge. */
    fun messagesTabTexts(home: HomeActivity) = visibleTexts(home.findViewById<View>(R.id.navigation_messages)!!)
}
