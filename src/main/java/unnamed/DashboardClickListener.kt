/*
 * A single click listener class serves several OC dashboard buttons, and the kind fixed at
 * construction picks the action. The owner is cast to DashboardFragment2 and used only for kind 1.
 * Any other kind throws NullPointerException.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvarix.sandmandriver.R
import app.assignment.ui.DashboardFragment2

// OC dashboard buttons: 0 "Request assignment", 1 "Send message" (opens the Messages tab).
class DashboardClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DashboardFragment2.ocDashboardModel.requestAssignment()
            // Setting selectedItemId selects the tab as a tap would; nothing happens when the
            // fragment has no activity or the view is not found.
            1 -> (owner as DashboardFragment2).activity?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                ?.selectedItemId = R.id.navigation_messages
            else -> throw NullPointerException()
        }
    }
}
