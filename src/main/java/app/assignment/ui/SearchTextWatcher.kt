/*
 * Re-filters the trailer list on each text change and sets a freshly built SearchDialogAdapter on
 * the list view. The shared length holder and the filtered list are rewritten in place, so whoever
 * passed them in sees the latest search.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class SearchTextWatcher(
    private val searchText: AppCompatEditText,
    private val length: AtomicReference<Int?>,
    private val filtered: MutableList<EmptyTrailerDetails>,
    private val trailers: List<EmptyTrailerDetails>?,
    private val searchList: ListView,
    private val fragment: PreloadingFragment,
    private val loadType: SearchDialogAdapter.LoadType
) :
    TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clears any compound drawables on the field as soon as the text changes.
        searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        length.set(searchText.text!!.length)
        filtered.clear()
        run {
            var i = 0
            val iMax = trailers!!.size
            while (i < iMax) {
                // Skips trailers whose number, as text, is shorter than the typed text. For
                // example, typing "123" can never match trailer 12, but typing "12" matches
                // trailer 512.
                if (length.get()!! <= trailers!![i].trailerNo.toString().length) {
                    // Case-insensitive substring match against the trimmed query, while the length
                    // check above uses the untrimmed length.
                    if (trailers!![i].trailerNo.toString().lowercase(Locale.getDefault())
                            .contains(searchText.text.toString().lowercase(Locale.getDefault()).trim())
                    ) {
                        filtered.add(trailers!![i])
                    }
                }
                i++
            }
        }

        // A new adapter over the filtered list replaces the old one on every keystroke.
        searchList.adapter = SearchDialogAdapter(
            fragment.activity!!,
            filtered, loadType
        )
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

}
