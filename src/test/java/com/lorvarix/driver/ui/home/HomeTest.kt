/*
 * Logs in seed drivers through HomeTestBase and checks what Home shows for each. The driver type
 * picks the dashboard fragment and whether the scorecard tab is visible. The night-mode menu item
 * leads to a new Home, so that test looks the activity up again through resumed. The help test
 * drains the started-activity queue before its taps, so each tap's intent can be read on its own.
 */
package com.lorvarix.driver.ui.home

import app.assignment.ui.DashboardFragment
import app.assignment.ui.DashboardFragment2
import app.assignment.ui.PreloadingDashboardFragment
import android.content.Intent
import android.view.View
import app.constants.AppConstants
import app.help.HelpFragment
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.driver.ui.location.PdfActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Home opens the dashboard that fits the driver type; night mode by hand; the help tab. */
class HomeTest : HomeTestBase() {

    @Test
    fun cmsDriverGetsTheCmsDashboardAndTheScorecardTab() {
        val home = loginCms()
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        assertTrue(visibleTexts(home).containsAll(listOf("Dashboard", "Dale Hopkins", "T-1207")))
        assertTrue(tab(home, R.id.navigation_scorecard).isVisible)
    }

    @Test
    fun ocDriverGetsTheOcDashboardWithoutScorecard() {
        val home = loginOc()
        waitUntil("OC dashboard") { visibleFragment(home) is DashboardFragment2 }
        assertFalse(tab(home, R.id.navigation_scorecard).isVisible)
    }

    @Test
    fun preloadingDriverGetsThePreloadingDashboard() {
        // The same CMS login form, filled in with the seed's pre-loading driver and truck.
        val home = loginCms("104877", "T-1310")
        waitUntil("pre-loading dashboard") { visibleFragment(home) is PreloadingDashboardFragment }
    }

    @Test
    fun nightModeByHandIsSetAndKept() {
        val home = loginCms()
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        assertFalse(isNight(home))

        shadowOf(home).clickMenuItem(R.id.dayNightMode)
        // Assigned inside the wait, because only the Home that is resumed afterwards carries the
        // night configuration.
        var night: HomeActivity? = null
        waitUntil("Home in night mode") { night = resumed(HomeActivity::class.java); night?.let { isNight(it) } == true }
        waitUntil("dashboard again") { visibleFragment(night!!) is DashboardFragment }
        // The hand-set choice is saved in preferences under NIGHT_MODE.
        assertEquals(true, prefs().getBoolean("NIGHT_MODE", false))

        // Midday: the automatic switch (what the dashboards broadcast) no longer turns it back to day
        val intent = android.content.Intent(app.constants.AppConstants.ACTION_DAY_NIGHT_MODE).putExtra("NIGHT_MODE", false)
        context.sendBroadcast(intent)
        settle()
        // HomeTestBase sets the clock to midday and the broadcast asks for day; Home staying in
        // night mode shows that the hand-set mode wins.
        assertTrue(isNight(resumed(HomeActivity::class.java)!!))
    }

    @Test
    fun helpRowsOpenTheProcedureTheErrorReportAndThePrivacyPolicy() {
        val home = loginCms()
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        home.findViewById<View>(R.id.navigation_help).performClick()
        waitUntil("help tab") { visibleFragment(home) is HelpFragment }
        val app = shadowOf(context as android.app.Application)
        // Counting the sequence empties the queue of activities started so far, such as by login,
        // so each tapRow sees only the intent from its own tap.
        generateSequence { app.nextStartedActivity }.count()
        fun tapRow(id: Int): Intent { home.findViewById<View>(id).performClick(); return app.nextStartedActivity }

        val procedure = tapRow(R.id.subParentView)
        assertEquals(InternalPdfViewer::class.java.name, procedure.component?.className)
        assertEquals("procedure", procedure.getStringExtra(AppConstants.APP_MODULE))
        val report = tapRow(R.id.send_report)
        assertEquals(Intent.ACTION_CHOOSER, report.action)
        // The chooser wraps the share intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, report.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        val privacy = tapRow(R.id.layoutPrivacy)
        assertEquals(PdfActivity::class.java.name, privacy.component?.className)
        val page = URL(privacy.getStringExtra(AppConstants.EXTRA_URL)).openConnection() as HttpURLConnection
        // The privacy URL is actually fetched over HTTP; substringBefore(';') drops any charset
        // parameter, so "text/html; charset=utf-8" compares as "text/html".
        assertEquals(200 to "text/html", page.responseCode to page.contentType.substringBefore(';'))
    }
}
