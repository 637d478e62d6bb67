/*
 * Checks where a manual arrival event ends up, depending on two remote config values.
 * arriveOnFirstLeg logs a CMS driver in and taps arrive on the first dashboard leg. storedEvents
 * reads Room's log for 104512 and 880001, and loggedInFirestore filters the in-memory Firestore
 * documents by the card segment of their path and by the event field. Each test starts logged out,
 * and afterwards both config values are removed and Firestore is emptied, so neither test sees the
 * other's state.
 */
package app.log

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.assignment.ui.DashboardFragment
import app.constants.AppConstants
import app.payroll.scorecard.ScoreCardFragment
import app.state.AppState
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.home.HomeTestBase
import com.lorvarix.driver.webservice.driver.model.LogEvent
import com.lorvarix.sandmandriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Event logs: a CMS driver's manual arrival is logged by AppLogger, kept in Room or written to the
 * Firestore logger as remote config says, and the stored events go up when a tab resumes (RemoteConfigListener).
 */
class EventLogTest : HomeTestBase() {

    @Before
    fun loggedOut() = AppState.clear()

    @After
    fun remoteLoggingOff() {
        FirebaseRemoteConfig.serverValues.remove(AppConstants.REMOTE_LOG_ENABLED)
        FirebaseRemoteConfig.serverValues.remove(AppConstants.REMOTE_LOG_CARD_ID)
        firestore().clear()
    }

    private fun firestore() = FirebaseFirestore.getInstance().documents

    /** The logger's documents of card [cardNo] (Logger/<date>/<card>/<time>) with event [event]. */
    private fun loggedInFirestore(cardNo: String, event: String) =
        firestore().filter { (path, fields) -> path.split('/')[2] == cardNo && fields["event"] == event }

    /**
     * blockingGet runs the DAO query synchronously on the test thread; 880001 is the shift
     * schedule id the chat-head helpers also use for this driver.
     */
    private fun storedEvents(): List<LogEvent> =
        DriverDatabase.getDatabase(context).logEventDao().getEventsByDriver("104512", "880001").blockingGet()

    private fun arriveOnFirstLeg(): HomeActivity {
        val home = loginCms("104512", "T-1207")
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        val list = home.findViewById<RecyclerView>(R.id.assignmentListView)
        // findViewHolderForAdapterPosition(0) is null until the list has laid out its first row,
        // so the click below is never made on an empty list.
        waitUntil("the dashboard's legs") { list.findViewHolderForAdapterPosition(0) != null }
        // performClick returns true only when a click listener is set, so the assert also checks
        // that the arrive button is wired.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.arrive).performClick())
        return home
    }

    @Test
    fun withRemoteLoggingOffAnEventIsKeptInRoomAndTheNextTabResumeUploadsAndClearsIt() {
        val home = arriveOnFirstLeg()
        waitUntil("the arrival in Room") { storedEvents().any { it.event == "manual_arrive" } }
        // With remote logging off, the event found in Room must not also be in Firestore yet.
        assertTrue(loggedInFirestore("104512", "manual_arrive").isEmpty())

        // Switching to the scorecard tab resumes a fragment, and that resume is what uploads the
        // stored events.
        home.findViewById<View>(R.id.navigation_scorecard).performClick()
        waitUntil("scorecard tab") { visibleFragment(home) is ScoreCardFragment }
        waitUntil("the arrival in Firestore") { loggedInFirestore("104512", "manual_arrive").isNotEmpty() }
        // single() fails if the upload wrote the arrival more than once.
        val fields = loggedInFirestore("104512", "manual_arrive").values.single()
        assertEquals(listOf("Arrived manually", "5001", "T-1207"), listOf(fields["message"], fields["orderLegId"], fields["truckNo"]))
        // The event leaves Room only after the upload, which is why this wait comes last.
        waitUntil("the arrival gone from Room") { storedEvents().none { it.event == "manual_arrive" } }
    }

    @Test
    fun withRemoteLoggingOnForThisCardAnEventGoesStraightToFirestore() {
        // Both values are set: logging on, and limited to card 104512, the driver id used at
        // login.
        FirebaseRemoteConfig.serverValues[AppConstants.REMOTE_LOG_ENABLED] = "true"
        FirebaseRemoteConfig.serverValues[AppConstants.REMOTE_LOG_CARD_ID] = "104512"
        arriveOnFirstLeg()
        waitUntil("the arrival in Firestore") { loggedInFirestore("104512", "manual_arrive").isNotEmpty() }
        // Checked after the Firestore wait, so the event had time to reach Room had it gone there.
        assertTrue(storedEvents().isEmpty())
    }
}
