package com.lorvarix.driver.ui.home

import android.view.View
import android.widget.TextView
import app.assignment.ui.DashboardFragment
import app.payroll.scorecard.ScoreCardFragment
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Scorecard tab (CMS drivers): the payroll periods of the scorecard endpoint, arrows between them. */
class ScoreCardTest : HomeTestBase() {

    private fun openScorecard(driverId: String, truckNo: String): HomeActivity {
        val home = loginCms(driverId, truckNo)
        waitUntil("CMS dashboard") { visibleFragment(home) is DashboardFragment }
        home.findViewById<View>(R.id.navigation_scorecard).performClick()
        waitUntil("scorecard tab") { visibleFragment(home) is ScoreCardFragment }
        return home
    }

    /**
     * Reads the view's current text as a String.
     */
    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * isShown, not visibility: it is false when the view or any of its ancestors is not visible.
     */
    private fun HomeActivity.shown(id: Int) = findViewById<View>(id).isShown

    @Test
    fun scorecardShowsTheCurrentPeriodAndTheArrowsMoveBetweenPeriods() {
        val home = openScorecard("104512", "T-1207")
        // The scorecard loads asynchronously. The current period's start date shows it has loaded.
        waitUntil("current period") { home.text(R.id.dateFromTxt) == "06/24/2024" }
        assertEquals("Current payroll", home.text(R.id.payrollTypeTxt))
        assertEquals(listOf("07/07/2024", "1.95", "2.4", "0", "0"),
            listOf(R.id.dateToTxt, R.id.scoreIndividualTxt, R.id.scoreDivisonTxt, R.id.accidentsNoTxt, R.id.incidentsNoTxt).map { home.text(it) })
        assertEquals(true, home.shown(R.id.payrollDivisionsafetyLayout))
        assertEquals("Previous Shift (07/05/2024)", home.text(R.id.scorePreviousShiftDate))

        // The date stays 06/24/2024, so next on the last period changes nothing.
        home.findViewById<View>(R.id.payrollNextImage).performClick() // already the last period
        assertEquals("06/24/2024", home.text(R.id.dateFromTxt))

        home.findViewById<View>(R.id.payrollPreviousImage).performClick()
        assertEquals(listOf("06/10/2024", "06/23/2024", "2.1", "2.45", "1"),
            listOf(R.id.dateFromTxt, R.id.dateToTxt, R.id.scoreIndividualTxt, R.id.scoreDivisonTxt, R.id.incidentsNoTxt).map { home.text(it) })
        // The previous-shift info is hidden for this earlier period.
        assertEquals(false, home.shown(R.id.scorePreviousShiftInfo))

        home.findViewById<View>(R.id.payrollPreviousImage).performClick()
        // From 06/10 the first tap reaches 05/27, the first period, and the second tap leaves it
        // there.
        home.findViewById<View>(R.id.payrollPreviousImage).performClick() // already the first period
        assertEquals(listOf("05/27/2024", "2.35", "1", "2"),
            listOf(R.id.dateFromTxt, R.id.scoreIndividualTxt, R.id.accidentsNoTxt, R.id.incidentsNoTxt).map { home.text(it) })
        // The division safety layout is hidden for this period.
        assertEquals(false, home.shown(R.id.payrollDivisionsafetyLayout))

        home.findViewById<View>(R.id.payrollNextImage).performClick()
        assertEquals("06/10/2024", home.text(R.id.dateFromTxt))
    }

    @Test
    fun driverWithoutScorecardSeesTheNoScorecardView() {
        val home = openScorecard("104633", "T-1415")
        // The no-scorecard view appears once the scorecard request has answered.
        waitUntil("no-scorecard view") { home.shown(R.id.noScoreCardLayout) }
        assertEquals(false, home.shown(R.id.scoreCardParentLayout))
    }
}
