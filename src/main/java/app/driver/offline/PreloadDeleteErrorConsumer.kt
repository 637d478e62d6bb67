/*
 * Logs at debug level, under the repository's tag, the message of any error from the preload
 * empty-trailer-list delete stream, and does nothing else.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * PreloadDeleteErrorConsumer
 *
 * RxJava error consumer for preload delete failures.
 */
class PreloadDeleteErrorConsumer(
    private val repository: DriverRepository
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AppLogger.logDebug(
            repository.TAG,
            "Preload EmptyTrailerList delete failed: ${throwable.message}"
        )
    }
}
