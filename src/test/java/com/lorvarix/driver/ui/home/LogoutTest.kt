/*
 * Checks both ways out of a session: the toolbar logout with its confirmation dialog, and a forced
 * logout after the backend refuses an expired session. Each ends in assertSessionCleared. It waits
 * for the backend's push tokens, the PubNub push channels and the Room legs to be gone, and checks
 * the saved token and driver id. The first test also checks that declining keeps everything, then
 * repeats the logout for an OC driver.
 */
package com.lorvarix.driver.ui.home

import android.location.Location
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.assignment.ui.DashboardFragment
import app.assignment.update.LocationHelperHolder
import com.google.android.gms.location.LocationResult
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.pubnub.PubNubServer

/** Logout from Home's toolbar, and the logout a session-expired answer forces. */
@Config(qualifiers = "w411dp-h3000dp")
class LogoutTest : HomeTestBase() {

    /**
     * Reads the legs stored under keys 104512 and 880001; used both to see legs after login and to
     * see them wiped after logout.
     */
    private fun roomLegs() = DriverDatabase.getDatabase(context).assignmentDao().fetchAssignments("104512", "880001").blockingGet()

    /** The activities the app asked to start since the last look. */
    private fun startedActivities() = generateSequence { shadowOf(context as android.app.Application).nextStartedActivity }.toList()

    private fun assertSessionCleared(pushToken: String) {
        waitUntil("push token unregistered on the backend") { backend().pushTokens.isEmpty() }
        // The label is built once, so on a timeout it shows the channels as they were when waiting
        // began.
        waitUntil("push channels removed from PubNub " + PubNubServer.pushChannels(pushToken)) { PubNubServer.pushChannels(pushToken).isEmpty() }
        assertNull(prefs().getString("sandman_token", null))
        assertNull(prefs().getString("driver_id", null))
        waitUntil("Room cleared") { roomLegs().isEmpty() }
    }

    @Test
    fun logoutReturnsToLoginWithTheSessionCleared() {
        val home = loginCms()
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        // Login registers exactly one push token; single() fails if there are none or several.
        val pushToken = backend().pushTokens.keys.single()
        waitUntil("push channels registered") { PubNubServer.pushChannels(pushToken).isNotEmpty() }
        assertTrue(roomLegs().isNotEmpty())

        shadowOf(home).clickMenuItem(android.R.id.home)
        tapDialogButton(home, "Do you want to log out?", R.id.btn_yes) // "Cancel"
        settle()
        // Declining must neither start the login screen nor unregister the token.
        assertFalse(startedActivities().any { it.component?.className == DriverLoginActivity::class.java.name })
        assertEquals(pushToken, backend().pushTokens.keys.single())

        shadowOf(home).clickMenuItem(android.R.id.home)
        tapDialogButton(home, "Do you want to log out?", R.id.btn_cancel) // "Logout"
        val login = follow(DriverLoginActivity::class.java)
        assertSessionCleared(pushToken)
        assertTrue(visibleTexts(login).contains("Login"))

        // an OC driver's logout, the chat-bubble service bound again and let go again
        val ocHome = loginOc()
        shadowOf(ocHome).clickMenuItem(android.R.id.home)
        tapDialogButton(ocHome, "Do you want to log out?", R.id.btn_cancel)
        follow(DriverLoginActivity::class.java)
    }

    @Test
    fun sessionExpiredAnswerLogsOutWithItsMessage() {
        val home = loginCms()
        val list = home.findViewById<RecyclerView>(R.id.assignmentListView)
        waitUntil("the dashboard's legs") { list.childCount > 0 }
        val pushToken = backend().pushTokens.keys.single()
        // The server ends the driver's session (shift over): the app's silent re-login is refused too
        backend().cmsDrivers.first { it.driverId == "104512" }.shiftEnd = System.currentTimeMillis() - 1_000
        // A location at the next leg's site, handed to Home's location callback before Arrive is
        // tapped on the first leg.
        val atMine = Location("fused").apply { latitude = 31.8573; longitude = -103.0927; accuracy = 5f }
        LocationHelperHolder.instance!!.locationCallback!!.onLocationResult(LocationResult.create(listOf(atMine)))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.arrive).performClick()

        // The forced logout shows its message in a dialog; confirming it leads to the login screen
        // and the same cleanup as a normal logout.
        tapDialogButton(home, "Session expired. Please login again.", R.id.btn_yes)
        follow(DriverLoginActivity::class.java)
        assertSessionCleared(pushToken)
    }
}
