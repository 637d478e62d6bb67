package app.assignment.ui

import app.log.AppLogger
import io.reactivex.functions.Consumer

/** The OC legs kept offline could not be read from Room (network back): logged. */
class AssignmentsErrorConsumer(private val model: AssignmentViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        AppLogger.logError(model.TAG, throwable)
    }
}
