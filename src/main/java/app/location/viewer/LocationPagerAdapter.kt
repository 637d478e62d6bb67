/*
 * Pager adapter over a fragment list filled by addFragment, with tab titles chosen by page count
 * and session type. Three pages give DISPOSALS, WELLS, FACILITIES for a driver session, or YARDS,
 * MINES, WELLS otherwise, and any other count uses MINES, WELLS.
 */
package app.location.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.state.AppState
import androidx.fragment.app.FragmentPagerAdapter

class LocationPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    val fragments = ArrayList<Fragment>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {

        // Titles assume fragments were added in the order LocationPagerFragment uses. Positions
        // outside a branch return null, and a count of 1 titles only position 0, as MINES.
        return if (count == 3) {

            if (AppState.isDriverSession) {

                when (position) {

                    0 -> "DISPOSALS"
                    1 -> "WELLS"
                    2 -> "FACILITIES"
                    else -> null
                }

            } else {

                when (position) {

                    0 -> "YARDS"
                    1 -> "MINES"
                    2 -> "WELLS"
                    else -> null
                }
            }

        } else {

            when (position) {

                0 -> "MINES"
                1 -> "WELLS"
                else -> null
            }
        }
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
