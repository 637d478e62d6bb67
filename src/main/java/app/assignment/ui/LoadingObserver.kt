/*
 * On each change, refreshes the dashboard's assignments with refreshAssignments(true), whether the
 * Boolean is true or false.
 */
package app.assignment.ui

import androidx.lifecycle.Observer

class LoadingObserver(private val fragment: DashboardFragment) : Observer<Any?> {

  override fun onChanged(event: Any?) {
    val isLoading = event as Boolean

    fragment.refreshAssignments(true)
  }
}
