/*
 * Logs a completed preload empty-slot list delete under the owner's tag.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

internal class PreloadEmptySlotDeleteSuccessLogger(private val owner: DriverRepository) : Action {
    override fun run() {
        AppLogger.logDebug(owner.getTAG(), "Preload EmptySlotList delete success")
    }

}
