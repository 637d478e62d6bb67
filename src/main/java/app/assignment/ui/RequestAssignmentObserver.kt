/*
 * Reacts to the result of an assignment request. Success hides the request control, confirms in a
 * dialog and refreshes the assignment list. Failure shows the server's message, or a default text
 * when that message is empty.
 */
package app.assignment.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import com.lorvarix.sandmandriver.R
import app.state.ViewIds
import app.log.AppLogger

class RequestAssignmentObserver(private val presenter: OcDepartPresenter) : Observer<RequestAssignmentResponse> {
    override fun onChanged(it: RequestAssignmentResponse) {
        if (it.getSuccess()) {
            val textview = presenter.view?.findViewById<TextView>(ViewIds.request_assignment)
            if (textview != null) {
                textview.visibility = View.GONE
            }
            presenter.showSuccessDialog(presenter.getString(R.string.dialog_success_title), presenter.getString(R.string.request_assignment_success))
            AppLogger.logDebug(presenter.TAG, "called reqAssignStatus observer----->")
            // The refresh is started only after the success dialog has been shown and the event
            // logged.
            OcDepartPresenter.viewModel.refreshAssignments()
        } else {
            var message = presenter.getString(R.string.request_assignment_failed)
            // TextUtils.isEmpty treats null and "" alike, so either keeps the default
            // request_assignment_failed text.
            if (!TextUtils.isEmpty(it.getMessages())) {
                message = it.getMessages()
            }
            presenter.showFailureDialog(presenter.getString(R.string.dialog_failure_title), message)
        }
    }

}
