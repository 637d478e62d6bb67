/*
 * Page-change listener that only records the selected page in AppState.pageIndex, which
 * LocationPagerFragment reads to reselect that tab when its view is rebuilt.
 */
package app.location.viewer

import androidx.viewpager.widget.ViewPager
import app.state.AppState

class PagerPageListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        AppState.pageIndex = position
    }
}
