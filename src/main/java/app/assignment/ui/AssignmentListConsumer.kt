/*
 * Observes the dashboard's assignment list. Each new list goes into the fragment's adapter, the
 * swipe-refresh spinner stops, the view scrolls to the next assignment, and auto-alerts are
 * checked. If the first assignment has origin event "LLD" and has not completed arrive, a license
 * status fetch also starts. That fetch runs on the io scheduler and delivers to
 * AssignmentStatusHandler on the main thread.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppState
import app.state.ViewIds
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssignmentListConsumer(internal val fragment: DashboardFragment) : Observer<List<DBAssignment>> {

	override fun onChanged(t: List<DBAssignment>) {
		// Fetch license status for the first assignment if it's LLD
		if (t.isNotEmpty()) {
			// Only index 0 is considered, and an empty list skips the fetch but still reaches the
			// adapter below.
			val first = t[0]
			if (first.originEvent == "LLD" && !DriverAssignmentUtils.isArriveCompleted(first)) {
				// If fetchLicenseStatus returns null, nothing is subscribed.
				fragment.homeViewModel.fetchLicenseStatus(first)?.let { observable ->
					observable
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(AssignmentStatusHandler(this, first), LicenseStatusErrorConsumer)
				}
			}
		}

		fragment.view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.let { it.isRefreshing = false }
		fragment.adapter.setAssignments(t)
		fragment.adapter.notifyDataSetChanged()
		// The scroll index is computed from AppState.assignments, not from the list just received.
		DriverAssignmentUtils.getNextAssignmentPosition(AppState.assignments)?.let { index ->
			fragment.view?.findViewById<RecyclerView>(ViewIds.assignmentListView)?.layoutManager?.scrollToPosition(index)
		}
		// Runs last, after the adapter already holds the new list.
		fragment.checkAutoAlerts()
	}
}
