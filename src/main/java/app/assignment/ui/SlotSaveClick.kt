/*
 * Validates and saves the BOL details entered in one preloading row. The first if-chain reports
 * only the first failing check through callback.onError. The second block repeats those checks
 * and, when all pass, writes BOL, weight, slot and sand type into the list item before choosing a
 * callback.
 */
package app.assignment.ui

import android.text.TextUtils
import android.view.View
import app.constants.AppConstants
import app.state.AppState
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.sandmandriver.R

class SlotSaveClick constructor(private val holder: PreloadingAdapter.OngoingViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (TextUtils.isEmpty("${holder.bolEdit?.text}")) {
            holder.adapter.callback.onError(holder.item?.context!!.getString(R.string.bol_number_info))
        } else if (TextUtils.isEmpty("${holder.weightEdit?.text}")) {
            holder.adapter.callback.onError(holder.item?.context!!.getString(R.string.bol_weight_info))
        } else if ("${holder.weightEdit?.text}".toInt() % AppConstants.weightMultiple != 0) {
            holder.adapter.callback.onError(holder.item?.context!!.getString(R.string.bol_weight_error))
        } else if (holder.adapter.selectedSandType == null) {
            holder.adapter.callback.onError(holder.item?.context!!.getString(R.string.tv_sand_type_error))
        }
        if (!TextUtils.isEmpty("${holder.weightEdit?.text}") && "${holder.weightEdit?.text}".toInt() % AppConstants.weightMultiple == 0 && !TextUtils.isEmpty("${holder.bolEdit?.text}") && holder.adapter.selectedSandType != null) {
            val listItem = holder.adapter.preloadingAssignmentList[position]
            // The list item is edited in place, so the adapter's list holds the new values even
            // when a slot error follows.
            val preloadingAssignment: PreloadingAssignment = listItem
            preloadingAssignment.bol = "${holder.bolEdit?.text}"
            preloadingAssignment.weight = "${holder.weightEdit?.text}"
            when (holder.adapter.slotSelectionType) {
                PreloadingAdapter.SlotSource.TYPE_MODEL -> {
                    preloadingAssignment.parkingSlot = holder.adapter.selectedSlot?.slotNumber!!
                }
                // With no slot source chosen, the item keeps its existing parkingSlot.
                null -> {
                }
                else -> {
                    preloadingAssignment.parkingSlot = holder.adapter.selectedSlotNumber ?: ""
                }
            }
            preloadingAssignment.sandTypeAbbr = holder.adapter.selectedSandType?.sandTypeAbbr!!
            preloadingAssignment.sandTypeId = holder.adapter.selectedSandType?.sandTypeId!!.toString()
            var slotError = false
            if (AppState.preloadingZonesAvailable) {
                // Slot text equal to the R.string.slot placeholder counts as no slot chosen.
                if ("${holder.parkingSlotText?.text}".isEmpty() || "${holder.parkingSlotText?.text}" == holder.item?.context!!.getString(R.string.slot)) {
                    slotError = true
                }
            }
            if (slotError) {
                holder.adapter.callback.onError(holder.item?.context!!.getString(R.string.tv_slot_error))
            } else {
                // For example, 50000 goes to onAssignment and 60000 to onAssignmentRemoved,
                // provided each passes the multiple check.
                if ("${holder.weightEdit?.text}".isEmpty() || "${holder.weightEdit?.text}".toInt() !in 45000..55000) {
                    holder.adapter.callback.onAssignmentRemoved(preloadingAssignment, position)
                } else {
                    holder.adapter.callback.onAssignment(preloadingAssignment, position)
                }
            }
        }
    }
}
