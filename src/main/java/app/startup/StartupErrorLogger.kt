/*
 * Writes each received error to the log under the view model's tag; a non-Throwable value fails
 * the cast.
 */
package app.startup

import app.log.AppLogger
import io.reactivex.functions.Consumer

class StartupErrorLogger<T : Any>(private val viewModel: StartupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        AppLogger.logError(viewModel.tag, t as Throwable)
    }
}
