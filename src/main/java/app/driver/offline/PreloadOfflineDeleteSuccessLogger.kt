/*
 * Logs a completed preload offline delete under the owner's tag.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

internal class PreloadOfflineDeleteSuccessLogger(private val owner: DriverRepository) : Action {
    override fun run() {
        AppLogger.logDebug(owner.getTAG(), "Preload offline delete success")
    }

}
