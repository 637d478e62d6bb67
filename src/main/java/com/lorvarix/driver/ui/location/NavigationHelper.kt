package com.lorvarix.driver.ui.location

import app.log.NetworkUtils
import com.lorvarix.sandmandriver.R

/** Closes the screen in front (PDF/web page, facilities, well details) with the slide-out animation. */
object NavigationHelper {

    fun goBack() {
        val activity = NetworkUtils.currentActivity ?: return
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_through_right)
    }
}
