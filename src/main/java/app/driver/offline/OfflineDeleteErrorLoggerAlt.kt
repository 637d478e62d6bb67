package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * Writes the same message as OfflineDeleteErrorLogger, so the two cannot be told apart in the log.
 */
class OfflineDeleteErrorLoggerAlt<T>(private val host: DriverRepository) : Consumer<T> {
    override fun accept(it: T) {
        val e = it as Throwable
        // Builds the failure message and writes it to the logger under the repository tag
        AppLogger.logDebug(host.TAG, "OC offline delete failed: ${e.message}")
    }
}
