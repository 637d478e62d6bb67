/*
 * Logs at debug level, under the repository's tag, the message of any error from the driver
 * offline delete stream; it neither rethrows nor retries.
 */
package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * OfflineDeleteErrorConsumer
 *
 * RxJava error consumer for offline delete failures.
 */
class OfflineDeleteErrorConsumer(
    private val repository: DriverRepository
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AppLogger.logDebug(
            repository.TAG,
            "Driver offline delete failed: ${throwable.message}"
        )
    }
}
