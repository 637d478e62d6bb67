/*
 * Handles an arrive result, which must be a non-null OCArriveResponse or the cast throws, and
 * reports it through the OcDepartPresenter. On success it refreshes the list, hides progress and,
 * for mode N only, shows a success dialog. On failure, for mode N only, it shows a titled failure
 * message. Both messages format the chosen place name into a string resource.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import app.constants.AppConstants
import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import com.lorvarix.sandmandriver.R

class ArriveResponseHandler2(private val fragment: OcDepartPresenter) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val ocArriveResponse = t as OCArriveResponse
        // Destination assignments name the well; all others name the sand vendor.
        val wellName = if (ocArriveResponse.assignment.destinationAssignment)
            ocArriveResponse.assignment.wellName
        else
            ocArriveResponse.assignment.sandVendorName
        if (ocArriveResponse.success) {
            fragment.refreshList()
            fragment.setProgressVisible(false)
            val arriveSuccessText = fragment.getString(R.string.arrived_sucessfully)
            val arriveSuccess : String = String.format(arriveSuccessText,wellName)
            if (ocArriveResponse.assignment.mode == AppConstants.N) {
                var title = fragment.getString(R.string.dialog_success_title)
                fragment.showInfoDialog(title,arriveSuccess)
            }
        } else {
            val arriveFailureText = fragment.getString(R.string.arrive_failure)
            val arriveFailure : String = String.format(arriveFailureText,wellName)
            if (ocArriveResponse.assignment.mode == AppConstants.N) {
                var title = fragment.getString(R.string.dialog_failure_title)
                fragment.showTitledMessage(title, arriveFailure)
            }
        }
    }
}
