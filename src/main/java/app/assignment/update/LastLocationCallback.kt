/*
 * Feeds fused-provider location results into the helper and re-evaluates its trip state.
 */
package app.assignment.update

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.text.DateFormat
import java.util.Date

class LastLocationCallback(private val helper: LocationHelper) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {

        val lastLocation = locationResult?.lastLocation
        // A null result stores null, after which updateLocationState does nothing.
        helper.lastLocation = lastLocation

        DateFormat.getTimeInstance().format(Date())
        helper.updateLocationState()
    }
}
