/*
 * Turns a depart response into feedback on the presenter, naming the place in the message and
 * showing a success or failure dialog.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.sandmandriver.R

class DepartResponseObserver(private val presenter: OcDepartPresenter) : Observer<OCDepartResponse> {
    override fun onChanged(response: OCDepartResponse) {
        // Destination assignments are named by their well, all others by their sand vendor; the
        // chosen name fills the formatted message in either branch.
        val wellName: String
        if (response.getAssignment().getDestinationAssignment()) {
            wellName = response.getAssignment().getWellName()
        } else {
            wellName = response.getAssignment().getSandVendorName()
        }

        // On success the presenter records the depart, then the depart button is disabled and
        // progress hidden before the success dialog opens.
        if (response.getSuccess()) {
            presenter.onDepartSuccess()
            presenter.setDepartEnabled(false)
            val message = String.format(presenter.getString(R.string.departed_sucessfully), wellName)
            presenter.hideProgress()
            presenter.showSuccessDialog(presenter.getString(R.string.dialog_success_title), message)
        } else {
            val message = String.format(presenter.getString(R.string.depart_failure), wellName)
            presenter.showFailureDialog(presenter.getString(R.string.dialog_failure_title), message)
        }
    }
}
