/*
 * Logs a failed occupied-slot delete under the owner's tag. The error is only logged, not
 * rethrown.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Consumer

internal class OccupiedSlotDeleteErrorHandler(private val owner: DriverRepository) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val tag = this.owner.getTAG()
        AppLogger.logDebug(tag, "CMS OccupiedSlotDetails delete failed: ${throwable.message}")
    }

}
