/*
 * Logs a failed notification token registration under a fixed tag; nothing else changes.
 */
package app.division

import app.log.AppLogger
import io.reactivex.functions.Consumer

object TokenErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        AppLogger.logError("Firebase notification token registration", throwable)
    }
}
