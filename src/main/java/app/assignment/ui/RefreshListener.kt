/*
 * The pull-to-refresh handler that reloads the dashboard's assignments through
 * refreshAssignments(true).
 */
package app.assignment.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: DashboardFragment) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    fragment.refreshAssignments(true)
  }
}
