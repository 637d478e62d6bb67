/*
 * Filters the slot search list as the user types. On each text change it clears the search icon
 * and records the query length. It then rebuilds the filtered list from all slots and attaches a
 * new adapter for that list to the list view. The caller's filteredSlots list is changed in place,
 * so other code holding it sees the same matches.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import app.assignment.ui.SearchDialogAdapter as SearchResultAdapter

class SlotSearchTextWatcher(
        private val searchText: AppCompatEditText,
        private val matchCount: Ref.IntRef,
        private val filteredSlots: MutableList<EmptySlotDetails>,
        private val allSlots: List<EmptySlotDetails>?,
        private val slotList: ListView,
        private val fragment: PreloadingDashboardFragment,
        private val slotType: SearchResultAdapter.LoadedType) : TextWatcher {

    /** The search text's length is kept in [searchLength] too, as the dashboard passes it. */
    constructor(searchText: AppCompatEditText,
                searchLength: AtomicReference<Int?>,
                filteredSlots: MutableList<EmptySlotDetails>,
                allSlots: List<EmptySlotDetails>?,
                slotList: ListView,
                fragment: PreloadingDashboardFragment,
                slotType: SearchResultAdapter.LoadedType) :
            this(searchText, Ref.IntRef(), filteredSlots, allSlots, slotList, fragment, slotType) {
        // Each text change also writes the query length into searchLength, so the caller can read
        // the current length.
        this.searchLength = searchLength
    }

    private var searchLength: AtomicReference<Int?>? = null

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Passing 0 for all four positions removes the field's compound drawables, such as a
        // search icon, once typing starts.
        searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The length used here is of the untrimmed text, including spaces.
        matchCount.element = searchText.text?.length!!
        searchLength?.set(matchCount.element)
        filteredSlots.clear()
        // For character by character search
        for (i in allSlots!!.indices) {
            // A slot is kept only if its number is at least as long as the typed text and contains
            // the trimmed query, ignoring case. Typing "a1" keeps "A12" and drops "B3".
            if (matchCount.element <= allSlots[i].slotNumber.length) {
                if (allSlots[i].slotNumber.lowercase(Locale.getDefault())
                                .contains(searchText.text.toString().lowercase(Locale.getDefault()).trim())) {
                    filteredSlots.add(allSlots[i])
                }
            }
        }
        // A new adapter is created on every keystroke; activity!! throws if the fragment is
        // detached.
        slotList.adapter = SearchResultAdapter(fragment.activity!!, filteredSlots, slotType)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
