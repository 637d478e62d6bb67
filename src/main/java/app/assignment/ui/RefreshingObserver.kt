/*
 * Mirrors the refreshing flag onto the presenter's swipe-refresh spinner; if the view or layout is
 * missing, the value is dropped.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.ViewIds

class RefreshingObserver(private val presenter: OcDepartPresenter) : Observer<Boolean> {
    override fun onChanged(isRefreshing: Boolean) {
        presenter.view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.let {
            it.isRefreshing = isRefreshing
        }
    }

}
