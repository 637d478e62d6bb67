package app.assignment.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh on the OC dashboard: fetches the list again. */
class AssignmentRefreshListener(private val fragment: DashboardFragment2) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    fragment.setProgressVisible(true)
  }
}
