/*
 * Help screen with three entries, each wired to HelpClickListener with index 0, 1 or 2. The first
 * entry is shown only while AppState.enabled holds, and all three are disabled while
 * AppState.offline is true. The fragment listens on EventBus between onStart and onStop, so each
 * TripEvent re-runs refreshEnabledState. A force-update check runs when the view is created and
 * whenever the fragment is shown again.
 */
package app.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.driver.home.callbacks.SessionFragment
import app.event.TripEvent
import app.state.AppState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.lorvarix.sandmandriver.R
import org.greenrobot.eventbus.ThreadMode
import unnamed.HelpClickListener

class HelpFragment : SessionFragment() {

    /**
     * Events posted while the fragment is stopped are not delivered here.
     */
    override fun onStart() {
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        checkForceUpdate()

        // Read once per view creation. A later change to AppState.enabled does not show or hide
        // the entry until the view is rebuilt.
        if (AppState.enabled) {
            view.findViewById<ConstraintLayout>(R.id.subParentView).visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(R.id.subParentView).setOnClickListener(
                HelpClickListener(
                    0,
                    this
                )
            )
        } else {
            view.findViewById<ConstraintLayout>(R.id.subParentView).visibility =
                View.GONE
        }

        view.findViewById<TextView>(R.id.send_report)
            .setOnClickListener(HelpClickListener(1, this))

        view.findViewById<TableRow>(R.id.layoutPrivacy)
            .setOnClickListener(HelpClickListener(2, this))

        // Applies the current offline state at once, rather than waiting for the first TripEvent.
        refreshEnabledState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onFragmentReady() {

    }

    /**
     * MAIN mode lets this touch views even when LocationHelper posts the event from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: TripEvent) {
        refreshEnabledState()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding does nothing; only becoming visible repeats the check.
        if (!hidden) {
            checkForceUpdate()
        }
    }

    fun refreshEnabledState() {
        // view is null before onCreateView and after onDestroyView, and each lookup is skipped
        // then.
        view?.let {
            val messageSent = it.findViewById<ConstraintLayout>(R.id.subParentView)
            messageSent?.let {
                // Offline disables all three entries, including one that may be hidden.
                messageSent?.isEnabled = !AppState.offline
            }
        }

        view?.let {
            val messageSent = it.findViewById<TextView>(R.id.send_report)
            messageSent?.let {
                messageSent?.isEnabled = !AppState.offline
            }
        }

        view?.let {
            val messageSent = it.findViewById<TableRow>(R.id.layoutPrivacy)
            messageSent?.let {
                messageSent?.isEnabled = !AppState.offline
            }
        }
    }

    companion object {
        const val UNSET_CODE = 0
    }
    override fun onDestroyView() {

        super.onDestroyView()
    }
}
