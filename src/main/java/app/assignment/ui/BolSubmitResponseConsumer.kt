/*
 * Observes the BOL submit result for the dashboard. On success it refreshes the assignments and
 * shows a success dialog. On failure it shows a fixed failure message, and the server's messages
 * go only to the logs.
 */
package app.assignment.ui

import android.util.Log
import androidx.lifecycle.Observer
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.sandmandriver.R

class BolSubmitResponseConsumer<T>(private val screen: DashboardFragment) : Observer<T> {
    override fun onChanged(response: T) {
        // A value that is not a BOLResponse throws ClassCastException here.
        response as BOLResponse

        if (response.success) {
            screen.refreshAssignments(false)

            val title = screen.getString(R.string.dialog_success_title)
            val message = screen.getString(R.string.bol_submit_success)
            screen.showInfoDialog(title, message)

            AppLogger.logDebug(screen.logTag, "BOL info submitted successfully")
        } else {
            // On failure the server text is logged, but the dialog shows only the generic
            // bol_submit_failed string.
            AppLogger.logDebug(screen.logTag, "BOL info submit failed: ${response.messages}")
            val title = screen.getString(R.string.dialog_failure_title)
            val message = screen.getString(R.string.bol_submit_failed)
            screen.showTitledMessage(title, message)

            // Log.d needs a non-null message, so the raw messages are logged only when present.
            response.messages?.let {
                Log.d(screen.logTag, it)
            }
        }
    }
}
