/*
 * An Rx Action that, when run, only writes a debug line about a log-event delete, tagged with the
 * repository's TAG.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

class LogDeleteSuccessAction(private val r: DriverRepository) : Action {
    override fun run() {
        AppLogger.logDebug(r.TAG, "Log event delete success")
    }
}
