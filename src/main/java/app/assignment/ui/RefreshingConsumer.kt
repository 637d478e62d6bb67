/*
 * Sets the dashboard's swipe refresh indicator to match the observed refreshing flag.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.ViewIds

class RefreshingConsumer<T>(private val screen: DashboardFragment) : Observer<T> {
    override fun onChanged(isRefreshing: T) {
        // A null value or a non-Boolean value throws here.
        isRefreshing as Boolean
        val swipeRefresh = screen.view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)
        // When the fragment has no view, the update is skipped.
        swipeRefresh?.let {
            it.isRefreshing = isRefreshing
        }
    }
}
