/*
 * Refreshes the local empty slot table. It looks up yard details for the driver's card number,
 * then fetches empty slots on the IO dispatcher. On success it replaces the stored preload data
 * with the result.
 */
package app.assignment.ui

import app.log.AppLogger
import app.state.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class EmptySlotLoadCoroutine constructor(private val presenter: EmptySlotPresenter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val details = presenter.repository.getYardMineDetails("${AppState.getDriverInfo()?.cardNo}")
        val response = scope.async(Dispatchers.IO, block = EmptySlotFetchCoroutine(details)).await()
        if (response.success) {

            AppLogger.logDebug(presenter.TAG, "inserting empty slot in table--->")
            try {
                // Clearing first leaves only the new slots stored. Any exception from clearing,
                // saving or rereading is printed and swallowed.
                presenter.repository.clearPreloadData()
                presenter.saveEmptySlots(response.result)
                val slots = presenter.repository.getEmptySlots()
                AppLogger.logDebug(presenter.TAG, "inserted slot----> $slots")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // On a failed response only a log line is written, and the stored data stays as it
            // was.
            AppLogger.logDebug(presenter.TAG, "emptySlotList error--->")
        }
    }

}
