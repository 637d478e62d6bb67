/*
 * An RxJava Action that writes one debug line under the repository's TAG, reporting a successful
 * offline depart.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

class OfflineDepartSuccessLogger(private val host: DriverRepository) : Action {
    override fun run() = AppLogger.logDebug(host.TAG, "OC offline depart success")
}
