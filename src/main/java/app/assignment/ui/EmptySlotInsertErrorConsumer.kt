/*
 * Rx error consumer that logs a fixed debug message under the presenter's tag and ignores the
 * error value.
 */
package app.assignment.ui

import app.log.AppLogger
import io.reactivex.functions.Consumer

class EmptySlotInsertErrorConsumer<T> constructor(private val presenter: EmptySlotPresenter) : Consumer<T> {

    override fun accept(t: T?) {
        AppLogger.logDebug(presenter.TAG, "Error inserting empty slots")

    }
}
