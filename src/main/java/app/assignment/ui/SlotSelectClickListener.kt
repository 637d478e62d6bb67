/*
 * Confirms a search dialog. In PARKING_SLOT mode, it passes the shared selectedSlot and the field
 * text to the preloading adapter if one exists. Every mode dismisses the dialog.
 */
package app.assignment.ui

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_MODEL
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_STRING
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter

class SlotSelectClickListener(private val searchText: AppCompatEditText,
                              controller: PreloadingDashboardFragment,
                              private val mode: SearchResultAdapter.LoadType
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    // In any other mode the click only dismisses, so the field text is not applied.
    if (mode == SearchResultAdapter.LoadType.PARKING_SLOT) {
      // Example: typing "B7" without picking from the list leaves selectedSlot null, so the
      // adapter gets null, TYPE_STRING and "B7".
      if (PreloadingDashboardFragment.selectedSlot == null) {
        if (PreloadingDashboardFragment.adapter != null) PreloadingDashboardFragment.adapter!!.setSlotSelection(
          null,
          TYPE_STRING,
          searchText.text.toString()
        )
      } else {
        if (PreloadingDashboardFragment.adapter != null) PreloadingDashboardFragment.adapter!!.setSlotSelection(
          PreloadingDashboardFragment.selectedSlot, TYPE_MODEL,
          searchText.text.toString()
        )
      }
    }

    dialog.dismiss()
  }
}
