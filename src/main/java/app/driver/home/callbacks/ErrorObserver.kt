/*
 * Turns exception events from a view model into alerts on a BaseActivity. Messages containing the
 * session-expired or force-logout marker get an OK alert that logs out, any other non-empty
 * message gets a plain alert, and an empty or null message shows nothing.
 */
package app.driver.home.callbacks

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.constants.AppConstants
import app.division.Event

class ErrorObserver<T>(private val activity: BaseActivity) : Observer<Event<Exception>> {
    override fun onChanged(event: Event<Exception>?) {
        event?.consume { ex ->
            val message = ex.message ?: ""
            when {
                !TextUtils.isEmpty(ex.message) -> {
                    when {
                        message.contains(AppConstants.ERROR_SESSION_EXPIRED) -> activity.showOkAlert(message)

                        message.contains(AppConstants.ERROR_FORCE_LOGOUT) -> activity.showOkAlert(message)

                        else -> activity.showAlertDialog(message)
                    }
                }
            }
        }
    }
}
