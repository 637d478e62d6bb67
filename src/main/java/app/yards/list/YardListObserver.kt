/*
 * Updates the label list screen whenever the view model publishes a new label list. A non-empty
 * list goes to the adapter, and the list container is shown while the empty message is hidden. An
 * empty list shows the no-yards message and hides the list.
 */
package app.yards.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.sandmandriver.R

class YardListObserver(private val fragment: YardListFragment) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // An empty list leaves the adapter holding its previous items; only the visibility
        // changes.
        val data = t as List<LabelData>
        if (data.isNotEmpty()) {
            fragment.adapter.updateItems(data)
            // requireView throws if the fragment has no view when a value arrives.
            fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).visibility = View.VISIBLE
            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text).visibility = View.GONE
        } else {

            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text).text = fragment.getString(R.string.no_yards_found)
            fragment.requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text).visibility = View.VISIBLE
            fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).visibility = View.GONE
        }
    }
}
