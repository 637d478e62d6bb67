package app.assignment.ui

import com.lorvarix.driver.room.model.DBAssignment

/**
 * The trailer status (Loaded / Empty) dialog as DashboardFragment opens it before a depart at a yard
 * (arguments: TrailerNumber), and the callback of the licence number dialog ([LicenseNumberInputAlertFragment]).
 */
class LicenseDialogFragment : TrailerStatusDialogFragment() {

    companion object {
        val TAG: String = LicenseDialogFragment::class.java.simpleName
    }

    fun setTrailerStatusSubmitListener(listener: TrailerStatusListener) {
        this.listener = listener
    }

    /** The licence number the driver entered for the trailer of a leg. */
    interface LicenseSubmitListener {
        fun onLicenseSubmitted(licenseNumber: String, trailerNumber: String, assignment: DBAssignment)
    }
}
