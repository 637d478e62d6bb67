/*
 * Click handler for a row's submit button that departs the assignment through the adapter's
 * listener. For an empty TBD assignment a trailer number must be entered and is passed on;
 * otherwise the depart is manual and passes null. Both successful paths store the next-trailer
 * number on the assignment and log the event before calling onArriveClicked.
 */
package app.assignment.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.sandmandriver.R
import app.state.AppState
import app.state.ViewIds
import app.log.AppLogger

class TrailerSubmitClickListener(private val presenter: AssignmentListAdapter,
                                 private val holder: AssignmentListAdapter.AssignmentViewHolder,
                                 private val assignment: DBAssignment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The license field is cleared on every click, whichever branch runs and even when the
        // submit is then refused.
        holder.licenseLayout.findViewById<EditText>(ViewIds.edtLicenseNumber).setText("")
        if (DriverAssignmentUtils.isEmptyTBD(assignment)) {
            var canSubmit = true
            val trailerNoEditText = holder.tbdLayout.findViewById<EditText>(ViewIds.trailerNumberTxt)
            // Example: a blank trailer field gets the bol_trailer_no_info error and the click ends
            // without logging or calling onArriveClicked.
            if (TextUtils.isEmpty(trailerNoEditText.text)) {
                canSubmit = false
                holder.tbdLayout.findViewById<EditText>(ViewIds.trailerNumberTxt).error = presenter.context?.getString(R.string.bol_trailer_no_info)
            }

            if (canSubmit) {
                DriverAssignmentUtils.logLocationEvents("trailer_no_submit", assignment)
                AppLogger.logAssignmentEvent(AppState.driverInfo, assignment, "trailer_no_submit", "Updated trailer number")
                // Read from itemView rather than tbdLayout, the same field the manual branch
                // reads.
                assignment.setNextAssignmentTrailorNumber(holder.itemView.findViewById<EditText>(ViewIds.nextTrailerNumberTxt).text.toString())
                presenter.listener.onArriveClicked(assignment, holder.tbdLayout.findViewById<EditText>(ViewIds.trailerNumberTxt).text.toString())
            }

        } else {
            assignment.setNextAssignmentTrailorNumber(holder.itemView.findViewById<EditText>(ViewIds.nextTrailerNumberTxt).text.toString())
            DriverAssignmentUtils.logLocationEvents("manual_depart", assignment)
            AppLogger.logAssignmentEvent(AppState.driverInfo, assignment, "manual_depart", "Departed manually")
            presenter.listener.onArriveClicked(assignment, null)
        }
    }

}
