package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import java.util.Locale
import kotlin.jvm.internal.Ref

class SlotSearchTextWatcher(
        private val searchText: AppCompatEditText,
        private val matchCount: Ref.IntRef,
        private val filteredSlots: MutableList<EmptySlotDetails>,
        private val allSlots: List<EmptySlotDetails>?,
        private val slotList: ListView,
        private val fragment: PreloadingDashboardFragment,
        private val slotType: SearchResultAdapter.LoadedType) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        matchCount.element = searchText.text?.length!!
        filteredSlots.clear()
        // For character by character search
        for (i in allSlots!!.indices) {
            if (matchCount.element <= allSlots[i].slotNumber.length) {
                if (allSlots[i].slotNumber.lowercase(Locale.getDefault())
                                .contains(searchText.text.toString().lowercase(Locale.getDefault()).trim())) {
                    filteredSlots.add(allSlots[i])
                }
            }
        }
        slotList.adapter = SearchResultAdapter(fragment.activity!!, filteredSlots, slotType)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
