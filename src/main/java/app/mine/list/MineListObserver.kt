/*
 * Receives the label list from YardViewModel.labelData for MineListFragment and switches between
 * the list and an empty-state message. A non-empty list goes to the fragment's adapter and the
 * swipe container is shown. An empty list shows the no_mines_found text and hides the list.
 */
package app.mine.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.sandmandriver.R
import androidx.lifecycle.Observer

class MineListObserver(val fragment: MineListFragment) : Observer<Any> {

    override fun onChanged(o: Any) {
        // Only the List type is checked at runtime. A non-list value throws ClassCastException,
        // while element types are not checked here.
        val labelList = o as List<LabelData>
        if (labelList.isNotEmpty()) {
            fragment.mineListViewModel.updateItems(labelList)
            fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text)
                .visibility = View.GONE
        } else {
            // requireView throws if the fragment has no view, so emissions must only arrive while
            // the view exists.
            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text).text =
                fragment.getString(R.string.no_mines_found)
            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).visibility =
                View.GONE
        }
    }
}
