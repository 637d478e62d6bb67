/*
 * Confirms the search dialog: it copies the search field's text into the fragment's message view,
 * enables the search button and closes the dialog.
 */
package app.assignment.ui

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.state.ViewIds

class SearchDialogConfirmListener(
    private val searchText: AppCompatEditText,
    private val fragment: PreloadingFragment,
    loadType: SearchDialogAdapter.LoadType
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // requireView throws if the fragment has no view at click time.
        val messageView = fragment.requireView().findViewById(ViewIds.messageEditView) as EditText
        messageView.setText(searchText.text)
        fragment.setSearchButtonEnabled(true)
        dialog.dismiss()
    }
}
