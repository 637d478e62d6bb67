/*
 * Confirmation listener for departing one preloading assignment at a list position. The positive
 * button calls the fragment's depart listener to cancel. The cancel button asks the view model to
 * depart the assignment.
 */
package app.assignment.ui

import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import app.driver.home.callbacks.AlertDialogFragment

class PreloadingDepartListener(private val assignment: PreloadingAssignment,
                               private val position: Int) : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(requestId: String) {
        // Nothing happens if no depart listener is set.
        PreloadingFragment.departListener?.onDepartCancelled()
    }

    override fun onCancelClick(requestId: String) {
        PreloadingFragment.viewModel.departAssignment(assignment, position)
    }

}
