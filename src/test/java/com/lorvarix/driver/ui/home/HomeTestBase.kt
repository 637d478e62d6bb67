package com.lorvarix.driver.ui.home

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer
import java.util.TimeZone

/** Home's shared steps: the logins of the seed's drivers through the login screen, and what Home shows. */
abstract class HomeTestBase : AppTest() {

    /**
     * The JVM's default zone before the test, put back by restoreClock.
     */
    private var timeZone: TimeZone? = null

    /** The driver's clock shows midday (the app switches to night mode by itself between 18:00 and 06:00). */
    @Before
    fun middayClock() {
        // Sends Robolectric's Log output to stdout.
        org.robolectric.shadows.ShadowLog.stream = System.out
        timeZone = TimeZone.getDefault()
        // Hours since the epoch, mod 24, give the current UTC hour.
        val utcHour = (System.currentTimeMillis() / 3_600_000L % 24).toInt()
        val offset = 12 - utcHour
        // A zone of 12 minus the UTC hour puts local time at noon. At 15:xx UTC the offset is -3,
        // so the zone is "GMT-03:00" and local time is 12:xx. At 02:xx UTC the zone is
        // "GMT+10:00". Offsets range from -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    /** The system's part of binding: Home's bindService gets the app's chat-bubble service (a fresh one per test). */
    @Before
    fun hostBubblesService() {
        bindBubblesService()
    }

    @After
    fun restoreClock() {
        // Restores only if middayClock saved a zone.
        timeZone?.let { TimeZone.setDefault(it) }
    }

    private fun openLogin(): DriverLoginActivity {
        launchApp()
        val login = follow(DriverLoginActivity::class.java)
        waitUntil("delivery companies") { visibleTexts(login).contains("CMS Logistics") }
        return login
    }

    /** A CMS or pre-loading driver logs in with driver id and truck number. */
    fun loginCms(driverId: String = "104512", truckNo: String = "T-1207"): HomeActivity {
        val login = openLogin()
        login.findViewById<EditText>(R.id.driver_id).setText(driverId)
        login.findViewById<EditText>(R.id.truckNumber).setText(truckNo)
        login.findViewById<LinearLayout>(R.id.loginButton).performClick()
        return follow(HomeActivity::class.java)
    }

    /** An OC driver picks the carrier, then logs in with truck and mobile number. */
    fun loginOc(companyId: String = "12", truckNo: String = "AC-42", mobileNo: String = "4325550142"): HomeActivity {
        val login = openLogin()
        val spinner = login.findViewById<Spinner>(R.id.deliveryCompanyDropDown)
        // Finds the carrier by its id, so the test does not depend on the spinner's order.
        val index = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as DBDeliveryCompany).deliveryCompanyId == companyId }
        spinner.setSelection(index)
        // The carrier's form has to be shown before typing: the mobile number field becomes
        // visible after the selection.
        waitUntil("mobile number field") { login.findViewById<View>(R.id.mobileNumberTxt).visibility == View.VISIBLE }
        login.findViewById<EditText>(R.id.truckNumber).setText(truckNo)
        login.findViewById<EditText>(R.id.mobileNumberTxt).setText(mobileNo)
        login.findViewById<LinearLayout>(R.id.loginButton).performClick()
        return follow(HomeActivity::class.java)
    }

    /**
     * Dialogs are fragments too. Skipping them keeps a shown dialog from being taken for the tab's
     * page.
     */
    fun visibleFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it.isVisible && it !is DialogFragment }

    fun tab(home: HomeActivity, itemId: Int) = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(itemId)

    /** The activity in front now (the app may have re-created it). */
    fun <A : Activity> resumed(cls: Class<A>): A? {
        // Looks up by lifecycle stage instead of keeping a reference, since the activity may be
        // re-created. Returns null when no activity of the class is resumed.
        val activities = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        return activities.filterIsInstance(cls).lastOrNull()
    }

    /**
     * uiMode also holds the UI mode type bits, so compare only under UI_MODE_NIGHT_MASK.
     */
    fun isNight(activity: Activity) =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The app's shared preferences (what the session keeps). */
    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("sandman_driver", 0)

    fun backend() = BackendServer.state
}
