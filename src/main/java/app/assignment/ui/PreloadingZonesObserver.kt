/*
 * Single shared observer that stores each new zones-available flag in AppState and in preferences,
 * then redraws the preloading list.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import app.log.PrefsStore
import app.state.AppState

class PreloadingZonesObserver private constructor() : Observer<Boolean> {

    companion object {
        val instance = PreloadingZonesObserver()
    }

    override fun onChanged(t: Boolean?) {

        val zones = t!!
        AppState.preloadingZonesAvailable = zones
        PrefsStore.saveObject("preloading_driver_zones_available", zones)
        PreloadingDashboardFragment.adapter?.notifyDataSetChanged()
    }
}
