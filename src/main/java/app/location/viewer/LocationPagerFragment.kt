/*
 * Hosts the location tabs: a ViewPager with one list fragment per location type and a TabLayout
 * linked to it. onViewCreated picks the fragments from AppState flags, attaches the adapter, links
 * the tabs and reselects AppState.pageIndex, which PagerPageListener updates as pages change.
 * checkForceUpdate runs when the view is created and each time the fragment is shown again.
 */
package app.location.viewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.state.AppState
import app.state.ViewIds
import app.driver.home.callbacks.SessionFragment
import app.driver.core.ui.location.disposals.DisposalsFragment
import app.division.search.FacilitiesFragment
import app.mine.list.MineListFragment
import app.driver.core.ui.location.wells.WellListFragment
import app.yards.list.YardListFragment
import com.lorvarix.sandmandriver.R
import com.google.android.material.tabs.TabLayout

class LocationPagerFragment : SessionFragment() {

    var pagerAdapter: LocationPagerAdapter? = null

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) checkForceUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkForceUpdate()

        // With at most three pages, a limit of 3 keeps every page alive once it has been created.
        requireView().findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = 3

        requireView().findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(
            PagerPageListener()
        )

        pagerAdapter = LocationPagerAdapter(childFragmentManager)

        // The order must match the adapter's titles. Smart mode adds three pages for either
        // session type and otherwise two, since getPageTitle branches on count == 3.
        if (AppState.isSmartEnabled) {
            if (AppState.isDriverSession) {
                pagerAdapter?.addFragment(DisposalsFragment())
                pagerAdapter?.addFragment(WellListFragment())
                pagerAdapter?.addFragment(FacilitiesFragment())
            } else {
                pagerAdapter?.addFragment(YardListFragment())
                pagerAdapter?.addFragment(MineListFragment())
                pagerAdapter?.addFragment(WellListFragment())
            }
        } else {
            pagerAdapter?.addFragment(MineListFragment())
            pagerAdapter?.addFragment(WellListFragment())
        }

        requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the adapter has
        // to be set before this line.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))

        // A stored index beyond the tab count gives null here and leaves the current selection as
        // it is.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(AppState.pageIndex)?.select()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_pager, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
