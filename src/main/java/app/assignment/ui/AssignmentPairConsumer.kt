/*
 * Replaces one row of PreloadingFragment's shared adapter with the updated assignment and redraws
 * the list. It then resets the adapter's sand type, slot and slot-source selection to empty. If no
 * adapter is set, nothing happens.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment

object AssignmentPairConsumer : Observer<Pair<PreloadingAssignment, Int>> {
	override fun onChanged(t: Pair<PreloadingAssignment, Int>) {
		PreloadingFragment.adapter?.let {
			val assignment = t.first
			val position = t.second
			// The position must be a valid index into assignments.
			it.assignments[position] = assignment
			it.notifyDataSetChanged()
		}
		PreloadingFragment.adapter?.apply {
			selectedSandType = null
			selectedSlot = null
			selectedSlotNumber = null
			slotSelectionType = PreloadingAdapter.SlotSource.TYPE_NONE
		}
	}
}
