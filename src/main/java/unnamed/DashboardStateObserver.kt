package unnamed

import androidx.lifecycle.Observer
import app.assignment.ui.DashboardFragment2

// OC dashboard states from the PubNub ticket listener: 0 ticket arrived (shouldNavigate), 1 shift end time updated
// (dataReady); either fetches the list again.
class DashboardStateObserver<T>(private val kind: Int, private val owner: Any) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0, 1 -> if (value == true && (owner as DashboardFragment2).isAdded) {
                DashboardFragment2.ocDashboardModel.refreshAssignments(false)
            }
            else -> throw NullPointerException()
        }
    }
}
