/*
 * Handles the result of an arrive call. It picks the assignment's destination or origin name, uses
 * it in a localized message, and logs the outcome. On success it refreshes the dashboard's
 * assignments. A success or failure dialog is shown only when the assignment's mode equals
 * AppConstants.N.
 */
package app.assignment.ui

import android.util.Log
import androidx.lifecycle.Observer
import app.constants.AppConstants
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.lorvarix.sandmandriver.R

class ArriveResponseHandler(private val fragment: DashboardFragment) : Observer<ArriveResponse> {
	
	override fun onChanged(response: ArriveResponse) {
		// A destination assignment reports its destination name, and any other assignment reports
		// its origin name.
		val location = if (response.assignment.destinationAssignment) {
			response.assignment.destinationLocationName
		} else {
			response.assignment.originLocationName
		}
		if (response.success) {
			// Refresh happens on every success, even when no dialog follows.
			fragment.refreshAssignments(false)
			val message = String.format(fragment.getString(R.string.arrived_sucessfully), location)
			AppLogger.logDebug(fragment.logTag, "Arrived successfully: $message")
			if (response.assignment.mode == AppConstants.N) {
				fragment.showInfoDialog(fragment.getString(R.string.dialog_success_title), message)
			}
		} else {
			val message = String.format(fragment.getString(R.string.arrive_failure), location)
			AppLogger.logDebug(fragment.logTag, "Arrive failed: ${response.messages}")
			if (response.assignment.mode == AppConstants.N) {
				fragment.showTitledMessage(fragment.getString(R.string.dialog_failure_title), message)
			}
			// The server messages go to the plain Android log only when they are non-null.
			response.messages?.let { msg -> Log.d(fragment.logTag, msg) }
		}
	}
}
