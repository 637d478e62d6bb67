/*
 * Rx error consumer that logs the throwable under the presenter's tag, then marks the presenter as
 * loaded.
 */
package app.assignment.ui

import app.log.AppLogger
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(val presenter: AssignmentPresenter) : Consumer<Throwable> {

    override fun accept(ex: Throwable) {
        AppLogger.logError(presenter.tag, ex)
        presenter.setLoaded()
    }
}
