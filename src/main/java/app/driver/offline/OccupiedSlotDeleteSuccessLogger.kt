/*
 * Logs a completed occupied-slot delete under the owner's tag.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

internal class OccupiedSlotDeleteSuccessLogger(private val owner: DriverRepository) : Action {
    override fun run() {
        AppLogger.logDebug(owner.getTAG(), "CMS OccupiedSlotDetails delete success")
    }

}
