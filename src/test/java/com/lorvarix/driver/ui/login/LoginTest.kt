package com.lorvarix.driver.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.log.PrefsStore
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.backend.BackendServer
import standin.pubnub.PubNubServer

/** The login screen the launcher opens (splash, then login), once its delivery companies are in. */
internal fun AppTest.openLoginScreen(): DriverLoginActivity {
    launchApp()
    val login = follow(DriverLoginActivity::class.java)
    // Waits on the item count rather than a name, which works before any company is picked.
    waitUntil("delivery companies") { login.findViewById<Spinner>(R.id.deliveryCompanyDropDown).count > 0 }
    return login
}

/** Types a CMS driver's id and truck number and taps Login. */
internal fun DriverLoginActivity.logInCms(driverId: String, truckNo: String) {
    findViewById<EditText>(R.id.driver_id).setText(driverId)
    findViewById<EditText>(R.id.truckNumber).setText(truckNo)
    findViewById<View>(R.id.loginButton).performClick()
}

/** Login from the login screen the launcher opens, against the backend stand-in (seed.json's drivers). */
class LoginTest : AppTest() {

    @Before
    fun bindServices() { bindBubblesService() }

    @Test
    fun cmsLoginOpensHomeWithTheSessionStored() {
        openLoginScreen().logInCms("104512", "T-1207")
        follow(HomeActivity::class.java)
        val session = BackendServer.state.sessions.values.single()
        assertEquals("104512", session.driver.driverId)
        // The stored token is the one the backend issued for this session.
        assertEquals(session.sandmanToken, PrefsStore.getString("sandman_token"))
        assertEquals("104512", PrefsStore.getString("driver_id"))
        assertEquals("T-1207", PrefsStore.getString("track_no"))
        val pushToken = BackendServer.state.pushTokens.values.single()
        assertEquals("880001", pushToken.userId)
        // Push registration for the CMS ticket channel happens asynchronously after login, under
        // the token's receiver id.
        waitUntil("ticket channel push") { "TicketUpdates.CMS.880001" in PubNubServer.pushChannels(pushToken.receiverId) }
    }

    @Test
    fun ocLoginOpensHomeWithTheSessionStored() {
        val login = openLoginScreen()
        val spinner = login.findViewById<Spinner>(R.id.deliveryCompanyDropDown)
        // Picks the carrier by name, not by its position in the spinner.
        spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as DBDeliveryCompany).name == "Acme Hauling" })
        // Lets the carrier's form, with its mobile number field, update before typing.
        settle(100)
        login.findViewById<EditText>(R.id.truckNumber).setText("AC-42")
        login.findViewById<EditText>(R.id.mobileNumberTxt).setText("4325550142")
        login.findViewById<View>(R.id.loginButton).performClick()
        follow(HomeActivity::class.java)
        assertEquals("12", PrefsStore.getString("delivery_company_id"))
        assertEquals("AC-42", PrefsStore.getString("track_no"))
        assertEquals("4325550142", PrefsStore.getString("mobile_number"))
        // For an OC driver the push token's user id is the mobile number; for a CMS driver it is
        // the user id (880001 above).
        assertEquals("4325550142", BackendServer.state.pushTokens.values.single().userId)
    }

    @Test
    fun emptyTruckNumberShowsItsErrorAndCallsNothing() {
        val login = openLoginScreen()
        // An unchanged request list shows that the empty truck number stopped the login before any
        // call.
        val before = BackendServer.state.requests.toList()
        login.logInCms("104512", "")
        settle()
        assertEquals("Truck number is required", login.findViewById<EditText>(R.id.truckNumber).error?.toString())
        assertEquals(before, BackendServer.state.requests.toList())
    }

    @Test
    fun wrongDriverIdShowsTheBackendsError() {
        val login = openLoginScreen()
        login.logInCms("999999", "T-1207")
        waitUntil("error alert") { shownDialogs(login).any { "Invalid Driver ID" in dialogTexts(it) } }
        // A refused login stores no session.
        assertTrue(BackendServer.state.sessions.isEmpty())
    }

    @Test
    fun offlineACmsDriverWhoLoggedInBeforeLogsInFromRoom() {
        openLoginScreen().logInCms("104512", "T-1207")
        follow(HomeActivity::class.java)
        // Back on the login screen, with the first login's data kept in Room.
        val login = start(Intent(context, DriverLoginActivity::class.java)) as DriverLoginActivity
        // Offline from here on: the second login must not reach the backend.
        setOnline(false)
        val before = BackendServer.state.requests.toList()
        login.logInCms("104512", "T-1207")
        follow(HomeActivity::class.java)
        assertEquals("104512", PrefsStore.getString("driver_id"))
        assertEquals(before, BackendServer.state.requests.toList())
    }
}
