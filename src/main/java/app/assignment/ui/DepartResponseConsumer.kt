/*
 * Observes the depart result for the dashboard. It names the location and shows a success or
 * failure dialog. On success it also refreshes the assignments and clears the geofence.
 */
package app.assignment.ui

import android.util.Log
import androidx.lifecycle.Observer
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.lorvarix.sandmandriver.R

class DepartResponseConsumer<T>(private val screen: DashboardFragment) : Observer<T> {
    override fun onChanged(response: T) {
        response as DepartResponse
        // For a destination assignment, the message uses the destination's name; otherwise it uses
        // the origin's name. If the name is null, String.format with %s prints "null".
        val destination: String? = if (response.assignment.destinationAssignment) {
            response.assignment.destinationLocationName
        } else {
            response.assignment.originLocationName
        }

        if (response.success) {
            screen.refreshAssignments(false)

            val departSuccessTmp = screen.getString(R.string.departed_sucessfully)
            val departSuccess = String.format(departSuccessTmp, destination)
            // The geofence is cleared only on a successful depart, so a failed depart leaves it
            // active.
            screen.clearGeofence()
            AppLogger.logDebug(screen.logTag, "Departed successfully: $departSuccess")

            val title = screen.getString(R.string.dialog_success_title)
            screen.showInfoDialog(title, departSuccess)
        } else {
            val departFailedTmp = screen.getString(R.string.depart_failure)
            val departFailed = String.format(departFailedTmp, destination)

            AppLogger.logDebug(screen.logTag, "Depart failed: ${response.messages}")
            val title = screen.getString(R.string.dialog_failure_title)
            screen.showTitledMessage(title, departFailed)

            // Log.d needs a non-null message, so the raw server messages are logged only when
            // present.
            response.messages?.let {
                Log.d(screen.logTag, it)
            }
        }
    }
}
