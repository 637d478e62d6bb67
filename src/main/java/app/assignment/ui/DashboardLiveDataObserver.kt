package app.assignment.ui

import androidx.lifecycle.Observer
import com.lorvarix.driver.room.model.DBAssignment

/**
 * Leg events of the dashboard's view model: [kind] 0 = the driver set the leg's trailer number (header shows it),
 * 1 = the leg's trailer status at the yard was sent: its depart goes on.
 */
class DashboardLiveDataObserver(private val kind: Int, private val fragment: DashboardFragment) : Observer<DBAssignment?> {

    override fun onChanged(assignment: DBAssignment?) {
        if (assignment == null) return
        when (kind) {
            0 -> fragment.onTrailerSelected(assignment.tractorNo, assignment.trailerNo)
            else -> {
                // handled once (the LiveData keeps its value)
                DashboardFragment.homeViewModel.trailerStatusSubmitLiveData.value = null
                DashboardFragment.homeViewModel.handleAssignmentAction(assignment)
            }
        }
    }
}
