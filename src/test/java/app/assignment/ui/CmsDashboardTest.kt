/*
 * A CMS driver logs in through the real login screen, and each test then works the dashboard's
 * rows. Taps go through the rows' own views, and results are checked on both sides: on the test
 * backend's leg (BackendServer.state) and, for offline work, on the Room copy. Positions come in
 * through the app's own location callback. A @Before reset and an @After teardown of every
 * activity controller keep tests apart. The asserted states are reached by polling with waitUntil,
 * and settle lets pending work run before a "nothing happened" check.
 */
package app.assignment.ui

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assignment.update.LocationHelperHolder
import app.state.AppState
import com.google.android.gms.location.LocationResult
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The CMS dashboard: a CMS driver logs in through the login screen, Home opens DashboardFragment, and the
 * driver acts on the rows of its list. Rows of driver 104512: 0 = leg 5001 at Kermit Mine (load), 1 = 5001 at the
 * well; of driver 104633: 0 = leg 5101 at Pecos Yard (hook loaded trailer TR-4410: BOL and licence number first).
 */
@Config(qualifiers = "w411dp-h3000dp")
class CmsDashboardTest : AppTest() {

    private lateinit var home: HomeActivity

    /**
     * Collects each screen openDashboard opens: the launch screen, login and Home.
     */
    private val opened = ArrayList<Activity>()

    /** Kotlin objects outlive a test in this JVM: start each one with the state a logout leaves (AppState.clear). */
    @Before
    fun loggedOutState() = AppState.clear()

    /** The screens a test opened close, as the system ends them, so that they do not act on the next test's data. */
    @After
    fun closeScreens() {
        // getDeclaredField finds only fields declared on AppTest itself, and isAccessible lets a
        // private one be read.
        val field = AppTest::class.java.getDeclaredField("controllers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val controllers = field.get(this) as MutableList<ActivityController<*>>
        // Destroys the newest screens first, each through pause, stop and destroy in lifecycle
        // order, skipping any that are already destroyed.
        controllers.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        controllers.clear()
        // Gives the teardown's pending work a moment to run before the next test starts.
        settle(100)
    }

    /**
     * Looked up on each access, so it always reads the list of the current home.
     */
    private val list: RecyclerView get() = home.findViewById(R.id.assignmentListView)

    private fun openDashboard(driverId: String, truckNo: String) {
        opened += launchApp()
        val login = follow(DriverLoginActivity::class.java)
        opened += login
        waitUntil("companies") { visibleTexts(login).isNotEmpty() }
        login.findViewById<EditText>(R.id.driver_id).setText(driverId)
        login.findViewById<EditText>(R.id.truckNumber).setText(truckNo)
        login.findViewById<View>(R.id.loginButton).performClick()
        home = follow(HomeActivity::class.java)
        opened += home
        // Waits for both the adapter's count and laid-out children, because row() needs a bound
        // view holder and not just data.
        waitUntil("the dashboard's legs") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
    }

    /** The driver's position as the fused provider reports it to the app's location callback. */
    private fun locate(latitude: Double, longitude: Double) {
        val location = Location("fused").apply { this.latitude = latitude; this.longitude = longitude; accuracy = 5f }
        // The double !! makes the test fail at once if Home has not yet set up the location
        // helper. Each call delivers a single fix with 5 m accuracy.
        LocationHelperHolder.instance!!.locationCallback!!.onLocationResult(LocationResult.create(listOf(location)))
    }

    private fun row(position: Int): View {
        var view: View? = null
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the lambda
        // keeps polling and stores the view in the outer var.
        waitUntil("row $position") { view = list.findViewHolderForAdapterPosition(position)?.itemView; view != null }
        return view!!
    }

    private fun <V : View> rowView(position: Int, id: Int): V = row(position).findViewById(id)

    /**
     * performClick returns true only when a click listener ran, so clicking a view with no
     * listener fails the test.
     */
    private fun click(position: Int, id: Int) = assertTrue(rowView<View>(position, id).performClick())

    /**
     * isShown is true only if the view and all its ancestors are visible and attached.
     */
    private fun shown(position: Int, id: Int) = rowView<View>(position, id).isShown

    /**
     * first throws if the backend has no leg with that id.
     */
    private fun serverLeg(orderLegId: String): DBAssignment = BackendServer.state.assignments.first { it.orderLegId == orderLegId }

    /** The leg as the app keeps it in Room (driver 104512, shift 880001). */
    private fun roomLeg(orderLegId: String): DBAssignment? =
        DriverDatabase.getDatabase(context).assignmentDao().fetchAssignments("104512", "880001").blockingGet()
            .firstOrNull { it.orderLegId == orderLegId }

    /** The alert the dashboard shows now (Home's own dialogs, e.g. the Play services one, aside). */
    private fun dialog() = shownDialogs(home).lastOrNull { it.parentFragment is DashboardFragment }

    private fun dialogButton(id: Int) = assertTrue(dialog()!!.dialog!!.findViewById<View>(id).performClick())

    /**
     * A time counts as done only when it is non-null and positive, so both null and 0 mean "not
     * yet".
     */
    private fun done(time: Long?) = time != null && time > 0

    @Test
    fun arriveThenDepartUpdatesTheLegOnTheServerAndInTheList() {
        openDashboard("104512", "T-1207")
        locate(KERMIT_LAT, KERMIT_LON)
        assertTrue(shown(0, R.id.arrive))
        click(0, R.id.arrive)
        waitUntil("arrival on the server") { done(serverLeg("5001").originArrive) }
        waitUntil("the row's arrival") { shown(0, R.id.arrived) && !shown(0, R.id.arrive) && rowView<View>(0, R.id.depart).isEnabled }
        click(0, R.id.depart)
        waitUntil("departure on the server") { done(serverLeg("5001").originDeparture) }
        waitUntil("the row's departure") { shown(0, R.id.depart_completed_layout) && !shown(0, R.id.depart) }
        // Departing the origin must not mark the destination as reached.
        assertFalse(done(serverLeg("5001").destinationArrive))
    }

    @Test
    fun arriveFarFromTheSiteAsksFirst() {
        openDashboard("104512", "T-1207")
        // The Pecos fix is about 60 km from Kermit (0.43° of latitude and 0.40° of longitude at
        // 31.6° N), which makes the arrive tap raise the distance alert.
        locate(PECOS_LAT, PECOS_LON)
        click(0, R.id.arrive)
        waitUntil("the distance alert") { dialog() != null }
        assertTrue(dialogTexts(dialog()!!).toString(), dialogTexts(dialog()!!).any { it.contains("far from Kermit Mine") })
        // Settles before the check, so that an arrival sent too early would already be on the
        // server.
        settle()
        assertFalse(done(serverLeg("5001").originArrive))
        dialogButton(R.id.btn_yes)
        waitUntil("arrival on the server") { done(serverLeg("5001").originArrive) }
    }

    /** Driver 104633 at Pecos Yard, arrived at leg 5101's origin (its BOL and licence number come next). */
    private fun arriveAtTheYard() {
        openDashboard("104633", "T-1415")
        locate(PECOS_LAT, PECOS_LON)
        click(0, R.id.arrive)
        waitUntil("the BOL fields") { done(serverLeg("5101").originArrive) && shown(0, R.id.bol_input_layout) }
        assertFalse(rowView<View>(0, R.id.depart).isEnabled)
    }

    private fun enterBol(bolNo: String, weight: String) {
        rowView<EditText>(0, R.id.bol).setText(bolNo)
        rowView<EditText>(0, R.id.weight).setText(weight)
        click(0, R.id.submit)
    }

    @Test
    fun aWeightOutsideTheRangeAsksBeforeTheBolIsSent() {
        arriveAtTheYard()
        enterBol("B-7731", "30000")
        waitUntil("the weight alert") { dialog() != null }
        assertTrue(dialogTexts(dialog()!!).any { it.contains("outside the usual range") })
        settle()
        // Before the alert is answered, the backend still holds the empty BOL number.
        assertEquals("", serverLeg("5101").bolNo)
        dialogButton(R.id.btn_yes)          // "Yes", change it: nothing is sent
        settle()
        assertEquals("", serverLeg("5101").weight)
        assertTrue(shown(0, R.id.bol_input_layout))

        enterBol("B-7731", "30000")
        waitUntil("the weight alert again") { dialog() != null }
        dialogButton(R.id.btn_cancel)       // "No", keep it: the BOL goes with this weight
        waitUntil("the BOL on the server") { serverLeg("5101").weight == "30000" }
        assertEquals("B-7731", serverLeg("5101").bolNo)
        waitUntil("the row's BOL details") { shown(0, R.id.bol_detail_layout) && rowView<TextView>(0, R.id.weight_info).text == "30000" }
    }

    /** Types [number] into the row's licence field (again, should a refresh rebind the row): that enables submit. */
    private fun typeLicence(number: String) = waitUntil("submit enabled by typing") {
        rowView<EditText>(0, R.id.edtLicenseNumber).setText(number)
        rowView<View>(0, R.id.btnLicenseSubmit).isEnabled
    }

    @Test
    fun aRefusedLicenceNumberShowsItsError() {
        arriveAtTheYard()
        enterBol("B-7731", "50000")
        // A weight of 50000 goes straight through with no alert, unlike 30000 above, so the
        // licence step follows.
        waitUntil("the licence number field") { serverLeg("5101").weight == "50000" && shown(0, R.id.license_layout) }
        typeLicence("TXK4471")
        // The backend is expected to refuse TXK4471 and accept TXP 5120. While the number is
        // refused, depart stays disabled.
        click(0, R.id.btnLicenseSubmit)
        waitUntil("the licence error") { shown(0, R.id.txtLicenseNumberError) }
        assertFalse(rowView<View>(0, R.id.depart).isEnabled)

        typeLicence("TXP 5120")
        click(0, R.id.btnLicenseSubmit)
        waitUntil("the licence accepted") { !shown(0, R.id.license_layout) && rowView<View>(0, R.id.depart).isEnabled }
    }

    @Test
    fun aWellAppointmentAtNoonShowsAsNoon() {
        // Sets today at 12:30 with the current seconds, formatted with the default zone's offset.
        // It changes the server leg before login, so the first fetch already carries it.
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 30) }.time
        serverLeg("5001").wellAppointmentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(noon)
        openDashboard("104512", "T-1207")
        // Noon must keep its 12 and not wrap to 00:30.
        assertEquals("12:30", rowView<TextView>(0, R.id.appt_time).text.toString())
    }

    @Test
    fun anArrivalWhileOfflineIsKeptAndSentWithTheNextFetch() {
        openDashboard("104512", "T-1207")
        locate(KERMIT_LAT, KERMIT_LON)
        // Offline, the arrival goes to Room with isOffline set and shows on the row, while the
        // server still lacks it.
        setOnline(false)
        click(0, R.id.arrive)
        waitUntil("the offline leg in Room") { roomLeg("5001")?.isOffline == true }
        waitUntil("the row's arrival") { shown(0, R.id.arrived) }
        settle()
        assertFalse(done(serverLeg("5001").originArrive))

        setOnline(true)
        // The connectivity broadcast is what should make the app send the kept leg; the test then
        // expects it on the server and the offline flag cleared.
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil("the arrival on the server") { done(serverLeg("5001").originArrive) }
        waitUntil("the offline flag cleared") { roomLeg("5001")?.isOffline == false }
        assertTrue(done(roomLeg("5001")!!.originArrive))
        assertTrue(shown(0, R.id.arrived))
    }

    companion object {
        /**
         * Near leg 5001's Kermit Mine, so an arrival there draws no distance alert.
         */
        const val KERMIT_LAT = 31.8573
        const val KERMIT_LON = -103.0927
        /**
         * At Pecos Yard, leg 5101's origin for driver 104633, and far from Kermit Mine for driver
         * 104512.
         */
        const val PECOS_LAT = 31.4229
        const val PECOS_LON = -103.4932
    }
}
