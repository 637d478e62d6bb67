/*
 * A LiveData Observer whose integer mode picks which boolean state of a
 * PreloadingDashboardFragment it reflects. The states are whether the search button is enabled,
 * whether the empty-dashboard card shows, and which logout alert appears. The fragment is typed
 * Any and each value is cast to Boolean on every change. Callers must therefore register it with
 * that fragment and a Boolean LiveData.
 */
package unnamed

import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.lorvarix.sandmandriver.R
import app.state.ViewIds
import app.assignment.ui.LocationPermissionListener
import app.assignment.ui.PreloadingDashboardFragment as PreloadingFragment
import app.driver.home.callbacks.ReloadDialogListener

// Observes boolean dashboard states: 0 search button, 1 empty state view, 2 logout dialog.
class StateObserver<T>(private val mode: Int,
                                          private val fragment: Any): Observer<T> {
    /**
     * Called for each value the LiveData emits while the observer is active, including the current
     * value when it first becomes active.
     */
    override fun onChanged(value: T) {
        when (mode){
            0 -> {
                (fragment as PreloadingFragment).setSearchButtonEnabled(value as Boolean)
            }

            // GONE removes the card from layout rather than just hiding it; the view cached under
            // ViewIds.empty_dashboard must be a CardView or the cast fails.
            1 -> {
                (fragment as PreloadingFragment).run {
                    ((findCachedViewById(ViewIds.empty_dashboard) as CardView)
                        .visibility ) = (if (value as Boolean) View.VISIBLE else View.GONE )
                }
            }

            2 -> {
                // true shows the sync-and-logout message with one button label, answered by
                // LocationPermissionListener; false shows a titled logout confirmation with two
                // button labels, answered by ReloadDialogListener.
                if (value as Boolean){
                    (fragment as PreloadingFragment).run {
                        val message = getString(R.string.sync_and_logout)
                        val buttonText = getString(R.string.alert_ok)
                        showAlertDialog("", message, buttonText, "", LocationPermissionListener(fragment))
                    }
                }
                else{
                    (fragment as PreloadingFragment).run {
                        val title = getString(R.string.logout_title)
                        val message = getString(R.string.logout_description)
                        val negativeText = getString(R.string.negative_button)
                        val positiveText = getString(R.string.logout_positive_button)
                        showAlertDialog(title, message, negativeText, positiveText, ReloadDialogListener(fragment))
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
