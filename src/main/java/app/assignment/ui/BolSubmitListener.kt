/*
 * Validates the BOL form in an assignment list row when its button is clicked, then copies the
 * entered values into the assignment and hands it to the adapter's shared listener to depart.
 * Every check runs before the early return, so all invalid fields show their errors at once. Only
 * a fully valid form writes to the assignment, logs an event and clears the adapter's cached
 * weight and BOL text. Assignments that DriverAssignmentUtils.isLoadedTBD reports also need a
 * trailer number, which is passed to onDepartClicked; all others pass null.
 */
package app.assignment.ui

import android.text.TextUtils
import android.view.View
import app.state.AppState
import app.log.AppLogger
import app.constants.AppConstants
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.sandmandriver.R

class BolSubmitListener(
    private val adapter: AssignmentListAdapter,
    private val holder: AssignmentListAdapter.AssignmentViewHolder,
    private val assignment: DBAssignment,
) : View.OnClickListener {

    override fun onClick(v: View) = with(holder) {
        val weight = weightInput.text
        val bolNo = bolInput.text
        var valid = true

        if (TextUtils.isEmpty(weight)) {
            weightInput.error = adapter.context?.getString(R.string.bol_weight_info)
            valid = false
        } else {
            // toInt throws NumberFormatException for any text that is not a whole number within
            // Int range.
            val weightInt = weight.toString().toInt()
            // The weight must be an exact multiple of AppConstants.weightMultiple; any nonzero
            // remainder marks the field invalid.
            if (weightInt % AppConstants.weightMultiple != 0) {
                weightInput.error = adapter.context?.getString(R.string.bol_weight_error)
                valid = false
            }
        }

        if (TextUtils.isEmpty(bolNo)) {
            bolInput.error = adapter.context?.getString(R.string.bol_number_info)
            valid = false
        }

        // This extra trailer-number check applies only to loaded TBD assignments, and the same
        // test below decides which event is logged and whether a trailer number is passed on.
        if (DriverAssignmentUtils.isLoadedTBD(assignment)) {
            if (TextUtils.isEmpty(loadedTrailerNo.text.toString())) {
                loadedTrailerNo.error = adapter.context?.getString(R.string.bol_trailer_no_info)
                valid = false
            }
        }

        // Returning here leaves the assignment and the adapter's cached text untouched, so the
        // driver can correct the fields and submit again.
        if (!valid) return@with

        assignment.commodity = commodityInput.text.toString().trim()
        assignment.weight = weightInput.text.toString().trim()
        assignment.bolNo = bolInput.text.toString().trim()

        if (DriverAssignmentUtils.isLoadedTBD(assignment)) {
            DriverAssignmentUtils.logLocationEvents("trailer_no_submit", assignment)
            AppLogger.logAssignmentEvent(
                AppState.driverInfo,
                assignment,
                "trailer_no_submit",
                "Updated trailer number",
            )

            val trailerNo = loadedTrailerNo.text.toString()

            AssignmentListAdapter.listener.onDepartClicked(assignment, trailerNo)
        } else {
            DriverAssignmentUtils.logLocationEvents("bol_submit", assignment)
            AppLogger.logAssignmentEvent(
                AppState.driverInfo,
                assignment,
                "bol_submit",
                "Submitted BOL information",
            )
            AssignmentListAdapter.listener.onDepartClicked(assignment, null)
        }

        // These are reset only after a successful submit; BolTextWatcher and WeightTextWatcher
        // refill them on every edit.
        adapter.weightInputText = ""
        adapter.bolInputText = ""
    }
}
