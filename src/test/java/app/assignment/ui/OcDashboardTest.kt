/*
 * Drives the carrier dashboard end to end. Each test logs the carrier driver in through the login
 * screen. It then works the disclaimer dialog, the first row of the assignment list and the
 * location callback. Outcomes are checked in the backend's in-memory state, in the dialogs shown
 * on Home or in the row's texts. The helpers build on each other: login waits for the dashboard
 * fragment, and openDashboard adds accepting the disclaimer. waitForLegs waits for the first row,
 * and tap and moveTo then act on that row and on the location helper.
 */
package app.assignment.ui

import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.assignment.update.LocationHelperHolder
import app.log.PrefsStore
import app.state.ViewIds
import com.google.android.gms.location.LocationResult
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.bubble.BubblesService
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.pubnub.PubNubServer

/**
 * The OC (carrier) dashboard from the app's start: the OC driver of seed.json (Acme Hauling, carrier 12, code ACME,
 * truck AC-42, mobile 4325550142) logs in and lands on Home's DashboardFragment2 with order 7001
 * (Kermit Sand Co -> Apache 14-2H). The device position is handed to the app's LocationCallback as the fused
 * provider would.
 */
class OcDashboardTest : AppTest() {

    /**
     * This is a getter, so each read looks the order up again in the backend state and the waits
     * below see what the app's calls changed; single throws if the order is absent or listed
     * twice.
     */
    private val order: DBOCAssignment get() = BackendServer.state.ocAssignments.single { it.ocOrderId == "7001" }

    @Before
    fun hostBubblesService() {
        // What the system does on bindService: create BubblesService and hand its binder to the connection (a fresh one per test)
        bindBubblesService()
    }

    private fun login(): HomeActivity {
        launchApp()
        val login = follow(DriverLoginActivity::class.java)
        val companies = login.findViewById<Spinner>(ViewIds.deliveryCompanyDropDown)
        // The company list arrives asynchronously, so the test waits until the adapter holds more
        // than one entry before searching it by displayed text; first throws if the company is not
        // among them.
        waitUntil("delivery companies") { (companies.adapter?.count ?: 0) > 1 }
        companies.setSelection((0 until companies.adapter.count).first { companies.adapter.getItem(it).toString() == "Acme Hauling" })
        settle(100)
        login.findViewById<EditText>(ViewIds.truckNumber).setText("AC-42")
        login.findViewById<EditText>(ViewIds.mobileNumberTxt).setText("4325550142")
        login.findViewById<View>(ViewIds.loginButton).performClick()
        val home = follow(HomeActivity::class.java)
        // Home is only ready once DashboardFragment2 is attached and visible; callers that look
        // for dashboard views before this would not find them.
        waitUntil("the OC dashboard") { home.supportFragmentManager.fragments.any { it is DashboardFragment2 && it.isVisible } }
        return home
    }

    /**
     * Searches every dialog Robolectric recorded, newest first, for one still showing with a yes
     * button and a WebView description; null when none matches, which callers turn into a failure
     * with !!.
     */
    private fun disclaimer(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(ViewIds.btn_yes) != null && it.findViewById<View>(ViewIds.dialog_description) is WebView }

    /** Logs in, reads the disclaimer to its end (the web view finishes loading) and accepts it. */
    private fun openDashboard(): HomeActivity {
        val home = login()
        val dialog = disclaimer()!!
        val text = dialog.findViewById<WebView>(ViewIds.dialog_description)
        // Robolectric's WebView loads no page, so the client's onPageFinished is called by hand
        // before Accept is tapped.
        shadowOf(text).webViewClient.onPageFinished(text, "about:blank")
        dialog.findViewById<View>(ViewIds.btn_yes).performClick()
        // A disclaimerStatus of 1 on the driver's backend record marks acceptance, and the reject
        // test expects 0; waiting for it keeps later steps from racing the upload.
        waitUntil("disclaimer recorded") { BackendServer.state.ocDrivers.single { it.truckNo == "AC-42" }.disclaimerStatus == 1 }
        return home
    }

    /**
     * The legs count as ready once the first row exists and shows the pickup site's name; the
     * ?.let ... == true makes a missing row count as not ready instead of throwing.
     */
    private fun waitForLegs(home: HomeActivity) =
        waitUntil("the legs") { legRow(home)?.let { "Kermit Sand Co" in visibleTexts(it) } == true }

    /**
     * The rows are the RecyclerView's attached children, so index counts laid-out rows, not
     * adapter positions; null when the list or the row is absent.
     */
    private fun legRow(home: HomeActivity, index: Int = 0): View? =
        home.findViewById<RecyclerView>(ViewIds.assignmentListView)?.getChildAt(index)

    private fun moveTo(latitude: Double, longitude: Double) {
        // Builds a position the way the fused provider reports one, stamped with the current time,
        // and passes it straight to the app's callback; both !! throw if the location helper has
        // not registered its callback yet.
        val location = Location("fused").apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
        LocationHelperHolder.instance!!.locationCallback!!.onLocationResult(LocationResult.create(listOf(location)))
    }

    /**
     * One list of texts per dialog shown on Home; callers either flatten it or test each dialog on
     * its own.
     */
    private fun dialogsShown(home: HomeActivity) = shownDialogs(home).map { dialogTexts(it) }

    /**
     * Clicks the view with this id inside the first leg row; throws if the row or the view is
     * missing.
     */
    private fun tap(home: HomeActivity, id: Int) = legRow(home)!!.findViewById<View>(id).performClick()

    @Test
    fun acceptingTheDisclaimerRecordsItAndShowsTheLegs() {
        val home = login()
        val dialog = disclaimer()!!
        assertTrue(visibleTexts(dialog.window!!.decorView).containsAll(listOf("Disclaimer", "Reject", "Accept")))
        // The record starts at null, so the later 1 can only come from this acceptance.
        assertEquals(null, BackendServer.state.ocDrivers.single { it.truckNo == "AC-42" }.disclaimerStatus)

        val text = dialog.findViewById<WebView>(ViewIds.dialog_description)
        shadowOf(text).webViewClient.onPageFinished(text, "about:blank")
        dialog.findViewById<View>(ViewIds.btn_yes).performClick()

        waitUntil("disclaimer recorded") { BackendServer.state.ocDrivers.single { it.truckNo == "AC-42" }.disclaimerStatus == 1 }
        assertTrue(!dialog.isShowing)
        waitForLegs(home)
        // Dispatched with an Arrive action means the leg is still at its first step.
        assertTrue(visibleTexts(legRow(home)!!).containsAll(listOf("Kermit Sand Co", "Dispatched", "Arrive")))
    }

    @Test
    fun rejectingTheDisclaimerRecordsItAndReturnsToLoginWithTheFieldsFilled() {
        login()
        // btn_cancel is the Reject button of the disclaimer.
        disclaimer()!!.findViewById<View>(ViewIds.btn_cancel).performClick()

        val login = follow(DriverLoginActivity::class.java)
        waitUntil("disclaimer recorded") { BackendServer.state.ocDrivers.single { it.truckNo == "AC-42" }.disclaimerStatus == 0 }
        // After the return, all three login inputs, the spinner included, still hold what was
        // entered.
        assertEquals("AC-42", login.findViewById<EditText>(ViewIds.truckNumber).text.toString())
        assertEquals("4325550142", login.findViewById<EditText>(ViewIds.mobileNumberTxt).text.toString())
        assertEquals("Acme Hauling", login.findViewById<Spinner>(ViewIds.deliveryCompanyDropDown).selectedItem.toString())
    }

    @Test
    fun arriveBolAndDepartOnAnOcLegChangeItOnTheBackend() {
        val home = openDashboard()
        waitForLegs(home)
        // These coordinates put the device at the pickup site, so the arrive goes through without
        // the distance question asked in the next test.
        moveTo(31.8570, -103.0925)

        tap(home, ViewIds.arrive)
        // Arriving sets the backend status to Loading and stamps originArriveTime; the ?: 0 makes
        // a missing time fail the check instead of throwing.
        waitUntil("arrived on the backend") { order.orderStatus == "Loading" }
        assertTrue((order.originArriveTime ?: 0) > 0)
        waitUntil("arrived alert") { "You have arrived at Kermit Sand Co." in dialogsShown(home).flatten() }

        // The weight and BOL are typed into the row's own fields, and submit stores both on the
        // order.
        legRow(home)!!.findViewById<EditText>(ViewIds.weight).setText("50000")
        legRow(home)!!.findViewById<EditText>(ViewIds.bol).setText("BOL-7001")
        tap(home, ViewIds.submit)
        waitUntil("BOL on the backend") { order.orderBol == "BOL-7001" && order.orderWeight == "50000" }

        // Depart is only tapped once it has a click listener, because a click on a view without
        // one does nothing.
        waitUntil("depart offered") { legRow(home)!!.findViewById<View>(ViewIds.depart).hasOnClickListeners() }
        tap(home, ViewIds.depart)
        waitUntil("departed on the backend") { order.orderStatus == "Loaded" }
        // The departure is stamped no earlier than the arrive.
        assertTrue((order.originDepartureTime ?: 0) >= order.originArriveTime!!)
        waitUntil("departed alert") { "You have departed from Kermit Sand Co." in dialogsShown(home).flatten() }
    }

    @Test
    fun anArriveFartherFromTheSiteThanAllowedAsksFirst() {
        val home = openDashboard()
        waitForLegs(home)
        moveTo(31.8573, -103.0000)  // about 5.4 miles east of Kermit Sand Co

        tap(home, ViewIds.arrive)
        val question = "You are still far from Kermit Sand Co. Do you want to arrive anyway?"
        waitUntil("distance alert") { dialogsShown(home).any { question in it } }
        // settle lets pending work run, so the 0 below shows that no arrive reached the backend
        // before the driver answered; 0, not null, is the unarrived value of this order.
        settle()
        assertEquals(0L, order.originArriveTime)

        // single requires exactly one shown dialog to carry the question.
        val alert = shownDialogs(home).single { question in dialogTexts(it) }
        assertTrue("Arrive" in dialogTexts(alert))
        // The alert's yes button, labelled Arrive, arrives anyway.
        alert.dialog!!.findViewById<View>(ViewIds.btn_yes).performClick()
        waitUntil("arrived anyway") { order.orderStatus == "Loading" }
    }

    @Test
    fun anArriveTakenOfflineIsReplayedWhenTheNetworkReturns() {
        val home = openDashboard()
        waitForLegs(home)
        moveTo(31.8570, -103.0925)

        // The app is offline before the tap, so the arrive can only be kept on the phone.
        setOnline(false)
        tap(home, ViewIds.arrive)
        // Taken just after the tap, this time is an upper bound for the stamp the backend may
        // receive.
        val tapped = System.currentTimeMillis()
        waitUntil("arrived on the phone") { "Arrived" in visibleTexts(legRow(home)!!) }
        settle()
        assertEquals(0L, order.originArriveTime)

        setOnline(true)
        // The system's connectivity broadcast is what tells the app that the network is back.
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil("arrive replayed") { order.orderStatus == "Loading" }
        // The range 1..tapped rejects a missing time and any stamp taken at replay time, which
        // would be later than tapped.
        assertTrue("the replay keeps the time of the tap", order.originArriveTime!! in 1..tapped)
    }

    @Test
    fun aTicketUpdateFromPubNubShowsItsDialog() {
        val home = openDashboard()
        // Shaped like a pushed update: content carries the update type and ticket id, and
        // pn_gcm.data carries the title that the dialog shows.
        val update = mapOf(
            "content" to mapOf("UpdateType" to "SAND_TICKET_UPDATED", "SandTicketId" to "ST-90017"),
            "pn_gcm" to mapOf("data" to mapOf("title" to "Sand ticket T-7001 was updated"))
        )
        // The channel name joins the carrier code and the driver's mobile number.
        PubNubServer.publish("TicketUpdates.ACME.4325550142", update, "dispatch")

        waitUntil("ticket update dialog") { dialogsShown(home).any { "Sand ticket T-7001 was updated" in it } }
        // the carrier's shift-end update on the schedule-time channel (the Messages tab never opened)
        val shiftEnd = mapOf("content" to mapOf("UpdateType" to "OC_DRIVER_SHIFT_END_TIME_UPDATED", "ShiftEndTime" to "2026-12-11 18:00"))
        // The second publish waits until the app is subscribed, so the update reaches it as a live
        // message.
        waitUntil("the app's PubNub subscription settled") { PubNubServer.subscribed() }
        PubNubServer.publish("DriverUpdates.Carrier_12.AC-42", shiftEnd, "dispatch")
        waitUntil("shift end stored") { PrefsStore.getString("driver_shift_start_time") == "2026-12-11 18:00" }
    }

    @Test
    fun aDriverWhoseOrderIsOffloadedRequestsTheNextAssignment() {
        val hour = 3_600_000L
        val start = System.currentTimeMillis() - 4 * hour
        // Marks both ends of the order done, with one hour between steps. For example, the arrive
        // is at now minus 4 h, and the destination departure is at now minus 1 h.
        order.apply {
            originArriveTime = start; originDepartureTime = start + hour
            destinationArriveTime = start + 2 * hour; destinationDepartureTime = start + 3 * hour
            orderBol = "BOL-7001"; orderWeight = "50000"; orderStatus = "Offload"
        }
        // The order is changed before login, so the app sees it offloaded on its first fetch.
        val home = openDashboard()
        val request = home.findViewById<View>(ViewIds.request_assignment)
        waitUntil("Request assignment offered") { request.isShown }

        request.performClick()
        // The request is matched on the backend by truck number.
        waitUntil("request on the backend") { BackendServer.state.ocAssignmentRequests.any { it.truckNo == "AC-42" } }
        waitUntil("request confirmed") { "Your request for an assignment has been sent." in dialogsShown(home).flatten() }
        settle()  // the list is fetched again: the request is pending, not offered twice
        // After the refetch, the pending request hides the button.
        assertTrue(!request.isShown)
    }
}
