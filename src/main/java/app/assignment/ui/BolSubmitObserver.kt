/*
 * Handles the BOL submit response for the dashboard fragment. Success hides progress and shows a
 * success dialog; failure shows a titled failure message and logs the server's message.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.sandmandriver.R

class BolSubmitObserver(private val owner: DashboardFragment2) : Observer<Any?> {

  override fun onChanged(response: Any?) {
    // A null value or a value of any other type makes this cast throw.
    response as SkynetBaseResponse
    when (response.success) {
      true -> {
        owner.setProgressVisible(false)
        owner.showInfoDialog(
          owner.getString(R.string.dialog_success_title),
          owner.getString(R.string.bol_submit_success)
        )
        AppLogger.logDebug(owner.TAG, "BOL info submitted successfully")
      }
      // The message is logged once within the summary line and, when not null, a second time on
      // its own.
      false -> {
        AppLogger.logDebug(
          owner.TAG,
          "BOL info submit failed: " + response.message
        )
        owner.showTitledMessage(
          owner.getString(R.string.dialog_failure_title),
          owner.getString(R.string.bol_submit_failed)
        )
        response.message?.let {
          AppLogger.logDebug(owner.TAG, it)
        }
      }
    }
  }
}
