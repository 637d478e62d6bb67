/*
 * Reacts to a successful disclaimer-status response by refreshing the dashboard model. When no
 * last location is known, it first makes sure device location is being observed. If there is no
 * location and the device is offline or lacks location permission, it shows the location-settings
 * layout, requests permission and starts observing location, but does not refresh. Unsuccessful
 * responses are ignored.
 */
package app.assignment.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.state.ViewIds
import app.assignment.update.LocationHelperHolder
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse

class DisclaimerStatusObserver(
    private val fragment: DashboardFragment2,
) : Observer<DisclaimerStatusResponse> {
    override fun onChanged(response: DisclaimerStatusResponse) {
        if (response.success) {
            val locationHelper = LocationHelperHolder.instance
            if (locationHelper?.lastLocation != null) {
                AppLogger.logDebug(fragment.TAG, "called disclaimerStatus observer----->")
                DashboardFragment2.getDashboardModel().refresh()
            } else {
                // fragment.context!! throws if the fragment is no longer attached to a context.
                if (NetworkUtils.isOnline(fragment.context!!) &&
                    LocationHelperHolder.instance?.hasLocationPermission() == true
                ) {
                    DashboardFragment2.observeDeviceLocation(fragment)

                    AppLogger.logDebug(
                        fragment.TAG,
                        "called disclaimerStatus observer if----->",
                    )
                    DashboardFragment2.getDashboardModel().refresh()
                } else {
                    val layout: LinearLayout = fragment.requireView().findViewById(ViewIds.location_settings)
                    layout.visibility = View.VISIBLE

                    LocationHelperHolder.instance?.requestPermissionsWithRationale()
                    DashboardFragment2.observeDeviceLocation(fragment)
                }
            }
        }
    }
}
