/*
 * Relays a submitted license and trailer number to the dashboard, marking the license dialog as no
 * longer shown and submitting with the status given at construction.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus

class LicenseSubmitListener(private val presenter: DashboardFragment, private val status: LicenseNumberSubmitStatus) : LicenseDialogFragment.LicenseSubmitListener {
    override fun onLicenseSubmitted(licenseNumber: String, trailerNumber: String, assignment: DBAssignment) {
        // Progress is shown first; the license number is also kept on the presenter, not only
        // passed to submitLicenseNumber.
        presenter.showProgress()
        DashboardFragment.viewModel.licenseDialogShown.update(false)
        presenter.licenseNumber = licenseNumber
        presenter.submitLicenseNumber(licenseNumber, trailerNumber, assignment, status)
    }

}
