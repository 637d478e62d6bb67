/*
 * Handles a tap on a search result: it puts the tapped trailer's number into the search field and
 * copies it into the fragment's message view. It then enables the search button and closes the
 * dialog.
 */
package app.assignment.ui

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.state.ViewIds
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails

class TrailerItemClickListener(
    private val trailers: List<EmptyTrailerDetails>,
    private val searchText: AppCompatEditText,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val fragment: PreloadingFragment,
    loadType: SearchDialogAdapter.LoadType
) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes the trailers list given here, so that list must match what the adapter
        // shows.
        searchText.setText(trailers[position].trailerNo.toString())
        val messageView: EditText = fragment.requireView().findViewById(ViewIds.messageEditView)
        messageView.setText(searchText.text)
        fragment.setSearchButtonEnabled(true)
        dialog.dismiss()
    }
}
