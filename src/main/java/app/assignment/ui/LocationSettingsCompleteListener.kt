/*
 * Handles completion of the location settings check. It shows the location settings panel when
 * fine location permission is granted. Otherwise it asks for permission through the shared
 * location helper.
 */
package app.assignment.ui

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.assignment.update.LocationHelperHolder
import app.state.ViewIds
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationSettingsCompleteListener(private val fragment: DashboardFragment2)
    : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        // The task's result is not read. The branch below depends only on the fine location
        // permission.
        Log.i(fragment.logTag, "All location settings are satisfied.")

        // context!! throws if the fragment is not attached when the task completes.
        if (ContextCompat.checkSelfPermission(fragment.context!!, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            val locationSettings = fragment.requireView().findViewById<LinearLayout>(ViewIds.location_settings)
            locationSettings.visibility = View.VISIBLE
        } else {
            // If no helper instance is set, no permission request is made.
            LocationHelperHolder.instance?.requestPermissionsWithRationale()
        }
    }
}
