/*
 * Handles the search dialog's button. For parking slots it passes the current selection to the
 * preloading adapter before closing the dialog.
 */
package app.assignment.ui

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter

class SlotSearchDialogClickListener(private val searchText: AppCompatEditText,
                                    fragment: PreloadingDashboardFragment,
                                    private val slotType: SearchResultAdapter.LoadedType) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (slotType === SearchResultAdapter.LoadedType.PARKING_SLOT) {
            // If no slot was picked from the list, the typed text is sent as a TYPE_STRING
            // selection. Otherwise the stored slot model is sent together with the text.
            if (PreloadingDashboardFragment.selectedSlot == null) {
                PreloadingDashboardFragment.adapter?.setSlotSelection(null, PreloadingAdapter.SelectionType.TYPE_STRING, searchText.text.toString())
            } else {
                PreloadingDashboardFragment.adapter?.setSlotSelection(PreloadingDashboardFragment.selectedSlot, PreloadingAdapter.SelectionType.TYPE_MODEL, searchText.text.toString())
            }
        }
        // The dialog is closed for every slot type, whether or not the adapter was updated.
        dialog.dismiss()
    }
}
