package com.lorvarix.driver

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.ui.login.logInCms
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test: surefire's default includes leave it out of `mvn -B test`):
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.driverId=104512 -Dstart.truck=T-1207]
 * Starts the stand-in servers on loopback, launches the app as the launcher does (BaseApplication, then the
 * MAIN/LAUNCHER activity), follows each activity the app starts and prints what it shows (its visible texts and
 * dialogs). With start.driverId and start.truck it logs that CMS driver in on the login screen and follows on.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // Bound before launch, so Home's bindService finds the binder.
        bindBubblesService()
        // An absent property gives "", and then no login is attempted.
        val driverId = System.getProperty("start.driverId").orEmpty()
        val truck = System.getProperty("start.truck").orEmpty()
        var activity: Activity? = launchApp()
        var loggedIn = false
        while (activity != null) {
            // Lets background work and layout finish before the screen's texts are printed.
            settle(1500)
            show(activity)
            // Logs in only once: a later return to the login screen is only shown.
            if (activity is DriverLoginActivity && driverId.isNotEmpty() && !loggedIn) {
                println("[start] log in: driver id $driverId, truck $truck")
                activity.logInCms(driverId, truck)
                loggedIn = true
                val login: Activity = activity
                // Waits longer after login because the backend round trip comes first. If no
                // screen follows, the login screen is printed again so its dialogs show.
                activity = next(15_000)
                if (activity == null) show(login)
            } else {
                // Three seconds without a new activity ends the run.
                activity = next(3_000)
            }
        }
        println("[start] no further screen opened")
    }

    /** The next activity the app starts within [timeoutMs], started as the system would; null if none. */
    private fun next(timeoutMs: Long): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        val end = System.currentTimeMillis() + timeoutMs
        while (intent == null && System.currentTimeMillis() < end) {
            settle(100)
            intent = app.nextStartedActivity
        }
        // An intent without a component also ends the run, returning null.
        return intent?.takeIf { it.component != null }?.let { start(it) }
    }

    private fun show(activity: Activity) {
        println("[start] screen ${activity.javaClass.simpleName}: ${visibleTexts(activity)}")
        if (activity is FragmentActivity) shownDialogs(activity).forEach { println("[start]   dialog: ${dialogTexts(it)}") }
    }
}
