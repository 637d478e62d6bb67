package app.assignment.update

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.text.DateFormat
import java.util.Date

class LastLocationCallback(private val helper: LocationHelper) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {

        val lastLocation = if (locationResult == null || locationResult.a_5.size == 0) null else locationResult.a_5[locationResult.a_5.size - 1]
        helper.lastLocation = lastLocation

        DateFormat.getTimeInstance().format(Date())
        helper.updateLocationState()
    }
}
