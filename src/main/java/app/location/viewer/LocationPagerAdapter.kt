package app.location.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.state.AppState
import w.k.d.d0_2

class LocationPagerAdapter(fragmentManager: FragmentManager) :
    d0_2(fragmentManager) {

    val fragments = ArrayList<Fragment>()

    override fun c(): Int = fragments.size

    override fun d(position: Int): CharSequence? {

        return if (c() == 3) {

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
