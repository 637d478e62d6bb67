/*
 * Exercises the pre-loading dashboard through its screens. A test logs in by driver id and truck
 * and creates an order by picking a trailer in a search dialog. It then fills the ongoing row's
 * sand type, slot, BOL and weight, and checks both the list rows and the backend's preloading
 * orders. A fresh Room database per test lets the offline tests queue work and see it synced,
 * along with network, which sets the connection and broadcasts the change. rows and orders are
 * getters, so every read sees the current list view and the current backend list.
 */
package app.assignment.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ProgressDialogFragment
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.sandmandriver.R
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** The pre-loading dashboard as the pre-loading driver of seed.json (104877 / T-1310) uses it. */
class PreloadingDashboardTest : AppTest() {

    /**
     * Set by logInAsPreloadingDriver; any helper that reads rows before that has run throws.
     */
    private lateinit var home: HomeActivity
    private val rows get() = home.findViewById<RecyclerView>(R.id.assignmentListView)
    private val orders get() = BackendServer.state.preloadingOrders

    /** Each test is a fresh install: the app's Room singleton (kept by the JVM across tests) opens this test's file. */
    @Before
    fun freshDatabase() {
        // Reflection reaches the private static INSTANCE field; setting it to null drops the
        // cached database so getDatabase builds a new one.
        DriverDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The database is built here, before the app starts.
        DriverDatabase.getDatabase(context)
    }

    private fun logInAsPreloadingDriver() {
        launchApp()
        val login = follow(DriverLoginActivity::class.java)
        // Waits until the login screen shows any text, the company list having loaded.
        waitUntil("companies") { visibleTexts(login).isNotEmpty() }
        login.findViewById<EditText>(R.id.driver_id).setText("104877")
        login.findViewById<EditText>(R.id.truckNumber).setText("T-1310")
        login.findViewById<View>(R.id.loginButton).performClick()
        home = follow(HomeActivity::class.java)
        // Ready once the yard name shows and no progress dialog remains open, so the first sync
        // has finished.
        waitUntil("dashboard synced") { "Pecos Yard" in visibleTexts(home) && shownDialogs(home).none { it is ProgressDialogFragment } }
    }

    /** Taps the row showing [text] in the search dialog now open. */
    private fun pickInSearchDialog(text: String) {
        // The newest dialog must be the search dialog opened just before; any dialog shown after
        // it would be picked instead.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = dialog.findViewById<ListView>(R.id.rc_SearchList)
        // Each row view is built straight from the adapter instead of read from the laid-out list,
        // so rows off screen are searched too; indexOfFirst gives -1 when nothing matches, and
        // views[-1] then throws.
        val views = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        val position = views.indexOfFirst { text in visibleTexts(it) }
        list.performItemClick(views[position], position, 0)
        settle(100)
    }

    /** Picks [trailerNo] in the trailer search and creates the order. */
    private fun createOrder(trailerNo: String) {
        // Clicking the trailer field opens the trailer search dialog.
        home.findViewById<View>(R.id.messageEditView).performClick()
        pickInSearchDialog(trailerNo)
        // The search button creates the order from the picked trailer.
        home.findViewById<View>(R.id.trailerSearchButton).performClick()
        // An ongoing row exists once its complete button can be found.
        waitUntil("ongoing row") { rows.findViewById<View>(R.id.preloadingCompleteBtn) != null }
    }

    /**
     * A null sandType or slot leaves that field untouched, which the missing-slot test relies on.
     */
    private fun fillOngoing(sandType: String?, slot: String?, bol: String, weight: String) {
        if (sandType != null) {
            rows.findViewById<View>(R.id.sandTypeEdt).performClick()
            pickInSearchDialog(sandType)
        }
        if (slot != null) {
            rows.findViewById<View>(R.id.parkingSlotEdt).performClick()
            pickInSearchDialog(slot)
        }
        rows.findViewById<EditText>(R.id.bolEdt).setText(bol)
        rows.findViewById<EditText>(R.id.weightEdt).setText(weight)
        rows.findViewById<View>(R.id.preloadingCompleteBtn).performClick()
    }

    /** The network goes off or on, and the system tells the app (ConnectivityReceiver). */
    private fun network(online: Boolean) {
        setOnline(online)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The pause gives the app's receiver time to act on the broadcast.
        settle(200)
    }

    @Test
    fun createAnOrderWithAPickedTrailerAndCompleteIt() {
        logInAsPreloadingDriver()
        createOrder("TR-3320")
        val order = orders.single()
        // The backend holds the trailer and no end time yet, so the order is still ongoing.
        assertEquals("TR-3320" to null, order.trailerNumber to order.endTime)

        fillOngoing("4070", "A3", "BOL-77", "50000")
        waitUntil("completed row") { rows.findViewById<View>(R.id.atv_BOLNumber) != null }
        assertTrue(visibleTexts(rows).containsAll(listOf("TR-3320", "BOL-77", "50000", "A3")))
        // The sand type picked by its label 4070 is stored on the order as id 4.
        assertEquals(listOf("BOL-77", "50000", "A3", "4"), listOf(order.bol, order.weight, order.parkingSlot, order.sandTypeId))
        assertTrue(order.endTime!!.isNotEmpty())
        // Completing also places the trailer in slot A3 on the backend.
        assertEquals("TR-3320", BackendServer.state.slots.single { it.slotNumber == "A3" }.trailerNumber)
    }

    @Test
    fun aTrailerTypedInTheSearchIsTakenWithOk() {
        logInAsPreloadingDriver()
        home.findViewById<View>(R.id.messageEditView).performClick()
        // The search dialog is an AlertDialog, so its positive button can be fetched.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.aet_searchText)!!.setText("TR-3330")
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(ok.isShown)
        ok.performClick()
        settle(100)
        // The typed trailer, not picked from the list, becomes the field's text.
        assertEquals("TR-3330", home.findViewById<EditText>(R.id.messageEditView).text.toString())
    }

    @Test
    fun completingWithoutASlotShowsItsError() {
        logInAsPreloadingDriver()
        createOrder("TR-3330")
        fillOngoing(null, null, "BOL-78", "50000")
        // The missing slot is reported in a dialog; settle then lets pending calls finish, so the
        // checks below show that nothing was completed.
        waitUntil("slot error") { shownDialogs(home).any { "Select a parking slot" in dialogTexts(it) } }
        settle()
        assertEquals(null, orders.single().endTime)
        assertTrue(rows.findViewById<View>(R.id.preloadingCompleteBtn) != null)
    }

    @Test
    fun anOrderCreatedOfflineIsSyncedWhenTheNetworkReturns() {
        logInAsPreloadingDriver()
        network(false)
        // The start-time format keeps whole seconds, so before is cut to the second. For example,
        // 12:00:05.750 becomes 12:00:05.000, and a start stamped in that same second still passes.
        val before = System.currentTimeMillis() / 1000 * 1000
        createOrder("TR-3320")
        // While offline, the order exists on the phone only.
        assertTrue(orders.isEmpty())

        // the last network change was a minute ago
        PrefsStore.prefs!!.edit().putLong("last_network_change_time", System.currentTimeMillis() - 60_000).apply()
        network(true)
        // The sync counts as done once the backend has the order and AppState.pendingUpload is
        // cleared.
        waitUntil("order synced") { orders.isNotEmpty() && !AppState.pendingUpload }
        val order = orders.single()
        assertEquals("TR-3320", order.trailerNumber)
        // The pattern carries a zone offset (Z), so the parsed time can be compared with epoch
        // milliseconds.
        val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").parse(order.startTime!!)!!.time
        assertTrue("start ${order.startTime}", start in before..System.currentTimeMillis())

        // the order's row now carries the server's legs: it completes online
        fillOngoing(null, "A1", "BOL-79", "48000")
        waitUntil("completed on the server") { order.endTime != null }
        assertEquals("A1" to "BOL-79", order.parkingSlot to order.bol)

        // another order taken offline (once the app is done with the completion: it enables the trailer button again);
        // back online, the toolbar's sync-and-logout alert syncs it on OK
        waitUntil("completion done") { rows.findViewById<View>(R.id.atv_BOLNumber) != null && home.findViewById<View>(R.id.trailerSearchButton).isClickable }
        network(false)
        createOrder("TR-3330")
        // No broadcast is sent here, so this sync comes from the toolbar's alert.
        setOnline(true)
        PrefsStore.prefs!!.edit().putLong("last_network_change_time", System.currentTimeMillis() - 60_000).apply()
        // Home's up button (android.R.id.home) opens the sync-and-logout alert.
        shadowOf(home).clickMenuItem(android.R.id.home)
        tapDialogButton(home, "not synced yet", R.id.btn_yes) // "OK"
        // Two backend orders mean the second, offline one was uploaded too.
        waitUntil("second order synced") { orders.size == 2 }
    }

    @Test
    fun earlierOrdersAreListedWithTheirTimes() {
        // Formats a time of today in the order's string format; only the hour and minute are set,
        // so the seconds keep their current value.
        val today = { hour: Int, minute: Int ->
            val time = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.time
            SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(time)
        }
        // The order is added to the backend before login, so the dashboard lists it on its first
        // sync.
        orders += PreloadingAssignment(yardId = "21", trailerNumber = "TR-3330", driverShiftScheduleId = "880002",
            inboundOrderLegId = "8001", outboundOrderLegId = "8002", startTime = today(12, 30), endTime = today(12, 55),
            weight = "49000", bol = "BOL-12", parkingSlot = "A1")
        logInAsPreloadingDriver()
        waitUntil("completed row") { rows.findViewById<View>(R.id.atv_BOLNumber) != null }
        // The completed row shows the start and end as hours:minutes, then the trailer, BOL,
        // weight and slot; trim drops the padding around the texts.
        assertEquals(listOf("12:30", "12:55", "TR-3330", "BOL-12", "49000", "A1"), visibleTexts(rows).map { it.trim() })
    }

    @Test
    fun anUnusualWeightIsAskedAboutFirst() {
        logInAsPreloadingDriver()
        createOrder("TR-3320")
        // (not simply the last dialog shown: Home also shows the Google Play services error of the test device)
        fun weightAlert() = shownDialogs(home).lastOrNull { d -> dialogTexts(d).any { "Do you want to change it?" in it } }
        // Waits for the weight alert, clicks the given button and lets the result settle.
        fun answerWeightAlert(button: Int) {
            waitUntil("weight alert") { weightAlert() != null }
            weightAlert()!!.dialog!!.findViewById<View>(button).performClick()
            settle()
        }
        // 60000 triggers the weight question, while the 50000 of the other tests completes without
        // it.
        fillOngoing("4070", "A3", "BOL-80", "60000")
        answerWeightAlert(R.id.btn_yes) // "Yes", change it: the order stays open
        assertEquals(null, orders.single().endTime)

        // Tapping Complete again asks the weight question again.
        rows.findViewById<View>(R.id.preloadingCompleteBtn).performClick()
        answerWeightAlert(R.id.btn_cancel) // "No": completed with that weight
        waitUntil("completed on the server") { orders.single().endTime != null }
        // The order completes with the unusual weight unchanged.
        assertEquals("60000", orders.single().weight)
    }
}
