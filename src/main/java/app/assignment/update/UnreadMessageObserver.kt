/*
 * Persists each new unread-message count, then refreshes the messages badge on the home activity's
 * bottom navigation.
 */
package app.assignment.update

import androidx.lifecycle.Observer
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.sandmandriver.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class UnreadMessageObserver<T>(private val activity: HomeActivity) : Observer<T> {

    override fun onChanged(t: T) {

        val prefs = PrefsStore.prefs

        if (prefs != null) {
            val editor = prefs.edit()
            if (editor != null) {
                // A null value is stored as 0.
                editor.putInt(
                    "un_read_message_count",
                    t as Int? ?: 0
                )
                // The count is written before the badge update below. If prefs or the editor is
                // null, the write is skipped but the badge still refreshes.
                editor.apply()
            }
        }

        val bottomNavigationView =
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        NetworkUtils.updateBadge(activity, bottomNavigationView, R.id.navigation_messages)
    }
}
