package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Action

/**
 * PreloadDeleteSuccessAction
 *
 * RxJava action executed after the preload EmptyTrailerList delete succeeds.
 */
class PreloadDeleteSuccessAction(
    private val repository: DriverRepository
) : Action {

    /**
     * This only writes a debug log under the repository's tag.
     */
    override fun run() {
        AppLogger.logDebug(repository.TAG, "Preload EmptyTrailerList delete success")
    }
}
