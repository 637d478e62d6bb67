package app.driver.core.ui.location.wells

import android.app.Activity
import app.division.search.FacilitiesFragment
import com.lorvarix.driver.ui.location.well.WellDetailsListActivity

/**
 * Wells tab: the divisions, as on the Facilities tab; a tap lists that division's wells with search and paging
 * (WellDetailsListActivity with app.well.list.WellListFragment).
 */
class WellListFragment : FacilitiesFragment() {

    override val divisionScreen: Class<out Activity>
        get() = WellDetailsListActivity::class.java

    override val listKind: Int
        get() = 1

    override val screenEvent: String
        get() = "division_list_view"
}
