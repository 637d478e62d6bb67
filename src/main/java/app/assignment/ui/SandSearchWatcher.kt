/*
 * Filters sand types as the user types and rebuilds the result list's adapter on every change. The
 * filtered list and the length holder come from the caller and are changed in place, so the caller
 * sees the current matches and typed length.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.lorvarix.driver.webservice.preloading.model.SandType
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter

class SandSearchWatcher(private val searchText: AppCompatEditText,
                        private val searchLength: AtomicReference<Int?>,
                        private val filteredSandTypes: MutableList<SandType>,
                        private val sandTypes: List<SandType>?,
                        private val resultList: ListView,
                        private val controller: PreloadingDashboardFragment,
                        private val mode: SearchResultAdapter.LoadType
) : TextWatcher {

  override fun afterTextChanged(s: Editable) {
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    // The current length goes into the shared reference, which the loop below reads back.
    searchLength.set(searchText.text!!.length)
    filteredSandTypes.clear()
    // sandTypes must not be null, or the !! throws on the first keystroke.
    for (i in sandTypes!!.indices) {
      // An abbreviation is considered only if it is at least as long as the untrimmed text. It
      // then matches case-insensitively as a substring of the trimmed text. Example: " 40 "
      // (length 4) skips "100" (length 3) but matches "40/70".
      if (searchLength.get()!! <= sandTypes[i].sandTypeAbbr.toString().length) {
        if (sandTypes[i].sandTypeAbbr.toString().lowercase(Locale.getDefault())
          .contains(searchText.text.toString().lowercase(Locale.getDefault())
            .trim())
        ) {
          filteredSandTypes.add(sandTypes[i])
        }
      }
    }

    // A new adapter is built on every change, and the fragment must still be attached to an
    // activity.
    resultList.adapter = SearchResultAdapter(
      controller.activity!!,
      filteredSandTypes, mode
    )
  }
}
