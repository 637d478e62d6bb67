/*
 * Reacts to a new assignment list for the dashboard. It stops the pull-to-refresh spinner, hands
 * the list to the fragment's adapter and redraws it, then uses the first and third entries to
 * decide whether the request-assignment button shows. Shared preferences record that an assignment
 * exists, whether the current one is declined (oc_offload is true only for DECLINED), and the last
 * entry's shift end time. The choice between the list and the empty-dashboard card reads
 * AppState.ocAssignments instead of the list passed in. An AssignmentsLoaded event is then posted
 * to EventBus for other subscribers.
 */
package app.assignment.ui

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.AssignmentsLoaded
import app.log.NetworkUtils
import app.log.OrderStatus
import app.log.PrefsStore
import app.state.AppState
import app.state.ViewIds
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.sandmandriver.R
import org.greenrobot.eventbus.EventBus

class AssignmentListObserver2(private val owner: DashboardFragment2) : Observer<Any?> {

  override fun onChanged(entriesObject: Any?) {

    val entries = entriesObject as List<DBOCAssignment>?

    owner.apply {
      // The view may already be gone, so the spinner is stopped through safe calls instead of
      // requireView.
      view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.isRefreshing = false
      // The adapter receives the new list before refreshList and notifyDataSetChanged, so both of
      // them work on these entries.
      adapter.assignments = entries!!
      DashboardFragment2.refreshList(owner)
      adapter.notifyDataSetChanged()
      var showRequestSurge: Boolean
      // A missing preferences store or key counts as true, so only a stored false hides the
      // request button.
      val canRequest = PrefsStore.prefs?.getBoolean("canRequestAssignment", true) ?: true
      if (entries.isNullOrEmpty()) {
        showRequestSurge = true
      } else {
        PrefsStore.prefs?.edit()?.apply {
          putBoolean("oc_assignment_available", true)
          apply()
        }
        val currentAssignment = entries[0]
        // The third entry, not the second, is treated as the next assignment; with two or fewer
        // entries there is none.
        val nextAssignment = if (entries.size > 2) entries[2] else null
        // Requesting is only offered once the current assignment is offloaded or declined
        if (currentAssignment.orderStatus == OrderStatus.OFFLOAD.status ||
          currentAssignment.orderStatus == OrderStatus.DECLINED.status) {
          // Example: the current entry is OFFLOAD and the third entry is DECLINED, so the button
          // is offered; if the third entry has any other status, it stays hidden.
          showRequestSurge = nextAssignment == null || nextAssignment.orderStatus == OrderStatus.DECLINED.status

          if (currentAssignment.orderStatus == OrderStatus.OFFLOAD.status) {
            PrefsStore.prefs?.edit()?.apply {
              putBoolean("oc_offload", false)
              apply()
            }
          } else {
            PrefsStore.prefs?.edit()?.apply {
              putBoolean("oc_offload", true)
              apply()
            }
          }
        } else {
          showRequestSurge = false

          PrefsStore.prefs?.edit()?.apply {
            putBoolean("oc_offload", false)
            apply()
          }
        }
      }
      // Both conditions must hold: the list is empty or the current assignment is finished, and
      // canRequestAssignment is not stored as false.
      if (showRequestSurge && canRequest) {
        val reSurge = view?.findViewById<TextView>(ViewIds.request_assignment)
        reSurge?.visibility = View.VISIBLE
      } else {
        val reSurge = view?.findViewById<TextView>(ViewIds.request_assignment)
        reSurge?.visibility = View.GONE
      }

      // Logout is triggered here, but the rest of the block still runs afterwards.
      if (NetworkUtils.isSessionExpired()) {
        val title = getString(R.string.session_time_out_message)
        owner.logoutWithMessage(title)
      }


      // The decision uses the shared AppState.ocAssignments, not entries. Exactly one of the list
      // and the empty card is left visible, and requireView throws if the fragment has no view.
      if (OCDriverAssignmentUtils.showEmptyDashboardView(AppState.ocAssignments)) {
        owner.requireView().findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh).visibility =
                View.GONE
        owner.requireView().findViewById<CardView>(ViewIds.empty_dashboard).visibility =
                View.VISIBLE

      } else {
        owner.requireView().findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh).visibility =
                View.VISIBLE
        owner.requireView().findViewById<CardView>(ViewIds.empty_dashboard).visibility =
                View.GONE
      }

      EventBus.getDefault().post(AssignmentsLoaded(entries))

      if (!entries.isNullOrEmpty()) {
        // The last entry's shift end time is stored under the key driver_shift_start_time.
        val endShiftEndTime = entries[entries.size - 1].shiftEndTime
        PrefsStore.prefs?.edit()?.apply {
          putString("driver_shift_start_time", endShiftEndTime)
          apply()
        }
      }

      if (NetworkUtils.isSessionExpired()) {
        val title = getString(R.string.session_time_out_message)
        owner.logoutWithMessage(title)
        return
      }
    }
  }
}
