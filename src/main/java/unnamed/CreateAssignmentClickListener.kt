/*
 * Handles two preloading dashboard buttons, chosen by kind. Kind 0 checks the truck number typed
 * into the message field and creates a preloading assignment through the fragment's shared view
 * model. Kind 1 opens the trailer search dialog only while the stored ongoing-assignment flag is
 * set. Each rejected case shows a message dialog with a string resource instead.
 */
package unnamed

import android.view.View
import android.widget.EditText
import app.state.ViewIds
import app.assignment.ui.PreloadingDashboardFragment as PreloadingFragment
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter
import app.log.PrefsStore
import com.lorvarix.sandmandriver.R

class CreateAssignmentClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dao = owner as PreloadingFragment
                val editText = dao.requireView().findViewById<EditText>(ViewIds.messageEditView)
                // Clears an earlier error marker so it doesn't stay on the field after a new
                // attempt.
                editText.error = null
                // Only a length of 0 counts as missing, so a single space passes and is sent as
                // the truck number.
                if (dao.requireView().findViewById<EditText>(ViewIds.messageEditView).text == null || dao.requireView().findViewById<EditText>(
                        ViewIds.messageEditView
                    ).text.length == 0
                ) {
                    val errorMessage = dao.getString(R.string.error_truck_number_required)
                    dao.showMessageDialog(errorMessage)
                } else {
                    // The text is copied to a string before the field is cleared below, and the
                    // fragment's context must be non-null or !! throws.
                    PreloadingFragment.viewModel.createPreLoadingAssignment(
                        dao.requireView().findViewById<EditText>(ViewIds.messageEditView).text.toString(),
                        dao.context!!
                    )
                    dao.requireView().findViewById<EditText>(ViewIds.messageEditView).text.clear()
                }
            }
            1 -> {
                // A missing key reads as false, but a null preferences store throws here because
                // of !!.
                var ongoingAssignment: Boolean = PrefsStore.preferences?.getBoolean("ongoing_assignment", false)!!
                if (ongoingAssignment) {
                    (owner as PreloadingFragment).showSearchDialog(
                        SearchResultAdapter.LoadedType.TRAILER
                    )
                } else {
                    val errorMessage = (owner as PreloadingFragment).getString(R.string.tv_on_going_assignment_error)
                    owner.showMessageDialog(errorMessage)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
