/*
 * Handles the choice of a slot in the search dialog. It stores the slot as the fragment's selected
 * slot and puts its number in the search field. For parking slots it also passes the selection to
 * the preloading adapter, then closes the dialog.
 */
package app.assignment.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter

class SlotItemClickListener(
        private val slots: List<EmptySlotDetails>,
        private val searchText: AppCompatEditText,
        private val dialog: AlertDialog,
        fragment: PreloadingDashboardFragment,
        private val slotType: SearchResultAdapter.LoadedType) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes slots, so slots must be the same list that backs the dialog's list
        // adapter. Otherwise the wrong slot is chosen.
        PreloadingDashboardFragment.selectedSlot = slots[position]
        // If a text watcher is attached to searchText, this setText triggers it.
        searchText.setText(slots[position].slotNumber)

        // Only parking slots update the adapter's selection; other slot types just fill the field
        // and close.
        if (slotType === SearchResultAdapter.LoadedType.PARKING_SLOT) {
            if (PreloadingDashboardFragment.selectedSlot == null) {
                PreloadingDashboardFragment.adapter?.setSlotSelection(null, PreloadingAdapter.SelectionType.TYPE_STRING, searchText.text.toString())
            } else {
                // The chosen model is passed along with the current field text as a TYPE_MODEL
                // selection.
                PreloadingDashboardFragment.adapter?.setSlotSelection(PreloadingDashboardFragment.selectedSlot, PreloadingAdapter.SelectionType.TYPE_MODEL, searchText.text.toString())
            }
        }

        dialog.dismiss()
    }
}
