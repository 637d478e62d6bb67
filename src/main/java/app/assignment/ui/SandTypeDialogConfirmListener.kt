package app.assignment.ui

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_MODEL
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_STRING

/**
 * OK button of the sand type search dialog: the ongoing row takes the sand type picked in the list,
 * or else the text typed in the search box.
 */
class SandTypeDialogConfirmListener(private val searchText: AppCompatEditText,
                                    controller: PreloadingDashboardFragment,
                                    private val mode: SearchDialogAdapter.LoadType
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    if (mode == SearchDialogAdapter.LoadType.SAND_TYPE) {
      if (PreloadingDashboardFragment.selectedSandType == null) {
        PreloadingDashboardFragment.adapter?.setSandTypeSelection(null, TYPE_STRING, searchText.text.toString())
      } else {
        PreloadingDashboardFragment.adapter?.setSandTypeSelection(
          PreloadingDashboardFragment.selectedSandType, TYPE_MODEL,
          searchText.text.toString()
        )
      }
    }
    dialog.dismiss()
  }
}
