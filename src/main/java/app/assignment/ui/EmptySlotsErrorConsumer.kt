package app.assignment.ui

import app.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * Consumer that handles an error while loading the empty slots
 * @param viewModel a live view model used to hold live data of preloading operation
 */
class EmptySlotsErrorConsumer<T>(private val viewModel: PreloadingViewModel) : Consumer<T> {
    override fun accept(objects: T) {
        val error = objects as Throwable?
        viewModel.syncing.value = false
        AppLogger.logDebug(viewModel.tag3, "Error getting empty slots")
    }
}
