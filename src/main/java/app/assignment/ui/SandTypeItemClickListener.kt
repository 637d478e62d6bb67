/*
 * Handles a pick in the sand type search dialog. It stores the chosen type in the shared
 * selectedSandType and writes its abbreviation into the search field. It then passes the selection
 * to the shared preloading adapter when one exists and closes the dialog.
 */
package app.assignment.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_MODEL
import app.assignment.ui.PreloadingAdapter.SelectionType.TYPE_STRING
import com.lorvarix.driver.webservice.preloading.model.SandType

class SandTypeItemClickListener(private val sandTypes: List<SandType>,
                                private val searchText: AppCompatEditText,
                                private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {

  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // position is used directly as an index into sandTypes, so it must be within that list's
    // range.
    PreloadingDashboardFragment.selectedSandType = sandTypes[position]
    searchText.setText(sandTypes[position].sandTypeAbbr)

    // A null selection reaches the adapter only as TYPE_STRING with the field text; a non-null one
    // goes as TYPE_MODEL with the text.
    if (PreloadingDashboardFragment.selectedSandType == null) {
      if (PreloadingDashboardFragment.adapter != null) PreloadingDashboardFragment.adapter!!.setSandTypeSelection(
        null, TYPE_STRING,
        searchText.text.toString()
      )
    } else {
      if (PreloadingDashboardFragment.adapter != null) PreloadingDashboardFragment.adapter!!.setSandTypeSelection(
        PreloadingDashboardFragment.selectedSandType, TYPE_MODEL,
        searchText.text.toString()
      )
    }
    dialog.dismiss()
  }
}
