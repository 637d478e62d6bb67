package app.assignment.ui

import app.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * Consumer used to check for empty zone list using the observable instance
 * @param viewModel live view model to modify live data
 */
class ZoneListConsumer<T>(private val viewModel: PreloadingViewModel) : Consumer<T> {
    override fun accept(objects: T) {
            // Null and empty lists both set syncing false; any other list sets it true. A non-list
            // event throws ClassCastException.
            val result = objects as List<*>?
            if (!result.isNullOrEmpty()) {
                viewModel.syncing.value = true
                AppLogger.logDebug(viewModel.tag3, "Zones list not is empty")
            } else {
                viewModel.syncing.value = false
                AppLogger.logDebug(viewModel.tag3, "Zones list is empty")
            }
    }
}
