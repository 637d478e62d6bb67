package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

/**
 * OfflineDeleteSuccessAction
 *
 * RxJava action executed after the driver offline delete succeeds.
 */
class OfflineDeleteSuccessAction(
    private val repository: DriverRepository
) : Action {

    /**
     * This only writes a debug log under the repository's tag.
     */
    override fun run() {
        AppLogger.logDebug(repository.TAG, "Driver offline delete success")
    }
}
