package app.well.list

import androidx.lifecycle.Observer
import com.lorvarix.driver.webservice.driver.model.WellPdfList

/** Shows a loaded page of wells (or the Room search result): the first page replaces the list, later ones are added. */
class WellListObserver(private val fragment: WellListFragment) : Observer<List<WellPdfList>> {

    override fun onChanged(wells: List<WellPdfList>?) {
        if (wells == null) return
        val adapter = fragment.adapter
        if (adapter.hasPlaceholder && adapter.wells.isNotEmpty()) {
            adapter.hasPlaceholder = false
            adapter.wells.removeAt(adapter.wells.size - 1)
            adapter.notifyItemRemoved(adapter.wells.size)
        }
        if (fragment.wellViewModel.currentPage == WellListFragment.FIRST_PAGE) {
            adapter.wells = ArrayList(wells)
            adapter.notifyDataSetChanged()
        } else {
            wells.filter { well -> adapter.wells.none { it.wellId == well.wellId } }.forEach { adapter.addWell(it) }
        }
    }
}
