/*
 * On every dismissal of the dialog, resubmits the license and trailer numbers captured at
 * construction for the given assignment through the dashboard.
 */
package app.assignment.ui

import android.content.DialogInterface
import com.lorvarix.driver.room.model.DBAssignment
import app.driver.home.callbacks.AlertDialogFragment

class DialogDismissListener(
    private val presenter: DashboardFragment,
    private val licenseNumber: String,
    private val trailerNumber: String,
    private val assignment: DBAssignment) : AlertDialogFragment.DismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        presenter.resubmitLicense(licenseNumber, trailerNumber, assignment)
    }

}
