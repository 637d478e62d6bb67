package app.location.viewer

import androidx.viewpager.widget.ViewPager
import app.state.AppState

class PagerPageListener : ViewPager.h {

    override fun b(state: Int) {}

    override fun a(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int) {}

    override fun c(position: Int) {
        AppState.pageIndex = position
    }
}
