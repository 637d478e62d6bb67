/*
 * Drives the app from launch through login to Home's Locations tab, then reads what its tab pager
 * and lists show. openLocations logs in and waits until the pager has an adapter. tabRows selects
 * a tab by title and reads the row titles of the current page's RecyclerView; openDivisionWells
 * uses it to find a division on WELLS, taps that row with tapRow and follows the well-list
 * activity. Every read goes through waitUntil, because the lists fill from background work posted
 * to the main looper.
 */
package app.location.viewer

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.location.well.WellDetailsListActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.backend.BackendServer

/** The Locations tab of a CMS driver (YARDS, MINES, WELLS) and the well list of a division. */
class LocationsTest : AppTest() {

    @Test
    fun yardsTabListsTheYardsTheBackendHolds() {
        // The yard is added to BackendServer's state before openLocations, so the first load after
        // login can return it; the expected rows also hold Pecos Yard, which the server state must
        // already hold.
        BackendServer.state.yardLabels += LabelData("YD-ODE", "Odessa Yard", 0, "31.8457", "-102.3676")
        val home = openLocations()
        assertEquals(listOf("YARDS", "MINES", "WELLS"), tabTitles(home))
        // tabRows reselects YARDS on each poll and returns an empty list while the page's view
        // does not exist yet, so the wait keeps polling until the titles match exactly, in order.
        waitUntil("yards") { tabRows(home, "YARDS") == listOf("Odessa Yard", "Pecos Yard") }
    }

    @Test
    fun wellSearchNarrowsTheListAndWorksOfflineFromRoom() {
        val wells = openDivisionWells(openLocations(), "Permian North")
        val list = wells.findViewById<RecyclerView>(R.id.recyclerView)
        val search = wells.findViewById<EditText>(R.id.searchTxt)
        // rows reads only the RecyclerView's attached children, so this compares the rows laid out
        // on screen, not every item of the adapter.
        waitUntil("the division's wells") { rows(list) == listOf("Apache 14-2H", "Apache 15-1H", "Mesa Verde 3") }

        // No button is pressed, so the list must filter on the text change alone.
        search.setText("apache")
        waitUntil("online search result") { rows(list) == listOf("Apache 14-2H", "Apache 15-1H") }

        // With the shadowed network off, the next search result must come without the backend,
        // from Room as the test name states.
        setOnline(false)
        search.setText("mesa")
        waitUntil("offline search result") { rows(list) == listOf("Mesa Verde 3") }
    }
}

// Helpers of the Locations tests (also used by com.lorvarix.driver.ui.location.InternalPdfViewerTest).

/** Logs in from the app's start (CMS driver 104512, truck T-1207) and opens Home's Locations tab. */
fun AppTest.openLocations(driverId: String = "104512", truckNo: String = "T-1207"): HomeActivity {
    launchApp()
    // follow skips queued intents for other activities until a DriverLoginActivity start appears.
    val login = follow(DriverLoginActivity::class.java)
    // The login screen counts as ready once any visible text appears on it.
    waitUntil("companies") { visibleTexts(login).isNotEmpty() }
    login.findViewById<EditText>(R.id.driver_id).setText(driverId)
    login.findViewById<EditText>(R.id.truckNumber).setText(truckNo)
    login.findViewById<View>(R.id.loginButton).performClick()
    val home = follow(HomeActivity::class.java)
    // findViewById returns null until Home's layout holds the bottom navigation item, so this wait
    // guards the click below.
    waitUntil("bottom navigation") { home.findViewById<View>(R.id.navigation_location) != null }
    home.findViewById<View>(R.id.navigation_location).performClick()
    // The pager's adapter being set is what tells the Locations tabs exist; tabRows and
    // openDivisionWells read pages through it.
    waitUntil("location tabs") { home.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
    return home
}

/**
 * Reads each tab's text in position order; the !! relies on getTabAt returning a tab for every
 * index below tabCount.
 */
fun tabTitles(home: Activity): List<String> {
    val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
    return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
}

/** Selects the tab [title] and answers the titles of its list's rows. */
fun tabRows(home: Activity, title: String): List<String> {
    val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
    val pager = home.findViewById<ViewPager>(R.id.viewPager)
    // The fragment comes from the adapter's getItem for the current position; its view is null
    // before it is created, and the empty result lets waitUntil retry.
    val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).view ?: return emptyList()
    return rows(page.findViewById(R.id.recyclerView))
}

/** The titles of the rows a list shows. */
fun rows(list: RecyclerView): List<String> =
    (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.titleTextView)?.text?.toString() }

/** Taps the row titled [title] of [list]. */
fun AppTest.tapRow(list: RecyclerView, title: String) {
    // Waiting for the title first means first{} below finds a row; without a match it would throw
    // NoSuchElementException.
    waitUntil("row $title") { title in rows(list) }
    (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.titleTextView)?.text == title }.performClick()
}

/** Taps the division [division] on the WELLS tab: the screen of its wells. */
fun AppTest.openDivisionWells(home: HomeActivity, division: String): WellDetailsListActivity {
    waitUntil("division $division") { division in tabRows(home, "WELLS") }
    val pager = home.findViewById<ViewPager>(R.id.viewPager)
    // requireView throws where tabRows returns empty, but the wait above has already read this
    // page's rows, so its view exists.
    val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
    tapRow(page.findViewById(R.id.recyclerView), division)
    return follow(WellDetailsListActivity::class.java)
}
