package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment
import com.lorvarix.driver.room.model.DBOCAssignment

/** A BOL weight outside the usual range: Yes submits it anyway, No takes the BOL and weight back for a new entry. */
class WeightErrorListener(private val assignment: DBOCAssignment) : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(dialogTag: String) {
        DashboardFragment2.ocDashboardModel.submitBol(assignment, false)
    }

    override fun onCancelClick(dialogTag: String) {
        assignment.orderWeight = ""
        assignment.orderBol = ""
    }
}
