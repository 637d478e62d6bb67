package com.lorvarix.driver

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkInfo
import app.bubble.service.BubbleServiceBinder
import com.lorvarix.driver.bubble.BubblesService
import standin.backend.BackendServer
import standin.chatsocket.ChatSocketServer
import standin.pubnub.PubNubServer

/**
 * Base of the job tests: the app runs under Robolectric as the launcher starts it, against the stand-in servers on
 * loopback (started once per JVM, reset before each test). Helpers to follow the activities the app starts, to
 * wait for its background work, and to switch the network off and on.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStandIns() {
        // Runs before the app can load Retrofit. Its Platform choice is made once, when the class
        // initialises, so setting it later has no effect.
        deviceCallbacks()
        trackActivities()
        BackendServer.start()
        PubNubServer.start()
        ChatSocketServer.start()
        // start() runs once per JVM, so reset() clears what an earlier test left on the servers.
        BackendServer.reset()
        PubNubServer.reset()
        ChatSocketServer.reset()
        // Every test begins online, whatever the previous test switched to.
        setOnline(true)
    }

    /**
     * The host's part: on a device Retrofit (inside the PubNub SDK) delivers its callbacks on the main thread; it
     * picks that platform only when java.vm.name is "Dalvik", so let its Platform class initialise under that name
     * (OkHttp's platform first, with the JVM's real name).
     */
    private fun deviceCallbacks() {
        // OkHttp's Platform also reads java.vm.name. Initialising it here fixes its choice to the
        // JVM platform before the name changes.
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // initialize = true runs the static initialiser now, under "Dalvik". A class
            // initialises only once per class loader, so this choice stays for the rest of the
            // JVM.
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            // Restored in finally, so the JVM's real name comes back even when class
            // initialisation throws.
            System.setProperty("java.vm.name", vm)
        }
    }

    /**
     * The host's part: a process has one Application, Robolectric makes one a test. NetworkUtils watches the
     * activities of the one it met first (is the app in the foreground?): let it watch this test's one too.
     */
    private fun trackActivities() {
        // Reflection on a private field: a rename of activityTracker fails here with
        // NoSuchFieldException.
        val tracker = app.log.NetworkUtils::class.java.getDeclaredField("activityTracker").apply { isAccessible = true }
        (context as android.app.Application).registerActivityLifecycleCallbacks(
            tracker.get(app.log.NetworkUtils) as android.app.Application.ActivityLifecycleCallbacks)
    }

    /**
     * The system's part of binding: a fresh BubblesService (a new process: no binding left from an earlier test),
     * whose binder bindService hands the app. The test ends the service with the controller it gets.
     */
    fun bindBubblesService(): ServiceController<BubblesService> {
        // Cleared so that the app gets this test's binder, not one kept from an earlier test.
        BubbleServiceBinder.instance = null
        val host = Robolectric.buildService(BubblesService::class.java).create()
        val binder = host.get().onBind(Intent(context, BubblesService::class.java))
        // From here on, bindService for this component hands back this binder.
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, BubblesService::class.java), binder)
        return host
    }

    /** Ends the activities the test started: their observers would otherwise act in the next test. */
    @After
    fun endActivities() {
        // Closed newest first. runCatching keeps one failing close from skipping the rest or
        // failing the teardown.
        controllers.asReversed().forEach { runCatching { it.close() } }
        controllers.clear()
    }

    /** Runs the main looper until [condition] holds (background threads post to it), or fails after [timeoutMs]. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idle before checking, so results that background threads posted are visible to the
            // condition.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Checked after the condition, so a condition that holds at the deadline still passes.
            // fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets queued work run for a while (for checks that something did NOT happen). */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        // With millis 0 the loop body never runs.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the app the way the launcher does: its MAIN/LAUNCHER activity with the launcher's intent. */
    fun launchApp(): Activity {
        // !! fails when the manifest declares no MAIN/LAUNCHER activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, postCreate, resume and visible.
        val controller: ActivityController<Activity> = Robolectric.buildActivity(cls, intent).setup()
        // Kept so that endActivities closes it after the test.
        controllers += controller
        return controller.get()
    }

    /** Waits for the next activity the app starts, of type [cls], and starts it as the system would. */
    fun <A : Activity> follow(cls: Class<A>, timeoutMs: Long = 15_000): A {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        waitUntil("start of ${cls.simpleName}", timeoutMs) {
            next = app.nextStartedActivity
            // Started intents for other classes are taken off the queue and dropped, not put back.
            while (next != null && next!!.component?.className != cls.name) next = app.nextStartedActivity
            next != null
        }
        @Suppress("UNCHECKED_CAST")
        return start(next!!) as A
    }

    fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = ShadowNetworkInfo.newInstance(
            if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED)
        // No active network means offline. Online is reported as a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(if (online) info else null)
    }

    /** The texts of the visible TextViews (buttons, labels, fields) under [view]. */
    fun visibleTexts(view: View): List<String> {
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.visibility != View.VISIBLE) return emptyList()
        val texts = ArrayList<String>()
        // Blank texts are left out.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts += visibleTexts(view.getChildAt(i))
        return texts
    }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The dialog fragments the activity (and its fragments) show now. */
    fun shownDialogs(activity: FragmentActivity): List<DialogFragment> {
        // Recurses into child fragments. A DialogFragment counts only while its Dialog is showing.
        fun collect(fragments: List<Fragment>): List<DialogFragment> = fragments.flatMap {
            (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else emptyList()) +
                collect(it.childFragmentManager.fragments)
        }
        return collect(activity.supportFragmentManager.fragments)
    }

    /** The texts a shown dialog fragment displays. */
    fun dialogTexts(dialog: DialogFragment): List<String> =
        dialog.dialog?.window?.decorView?.let { visibleTexts(it) } ?: emptyList()

    /** Taps [buttonId] of the shown dialog that displays [text]. */
    fun tapDialogButton(activity: FragmentActivity, text: String, buttonId: Int) {
        var dialog: DialogFragment? = null
        // Waits because the dialog may appear only after a posted fragment transaction. The first
        // dialog whose text contains [text] is used.
        waitUntil("dialog '$text'") { dialog = shownDialogs(activity).firstOrNull { dialogTexts(it).any { t -> t.contains(text) } }; dialog != null }
        // !! fails when that dialog has no view with [buttonId].
        dialog!!.dialog!!.findViewById<View>(buttonId).performClick()
    }

    private val controllers = ArrayList<ActivityController<*>>()
}
