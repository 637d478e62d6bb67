/*
 * Error consumer for the web-socket event stream. It casts the error to Throwable and records its
 * localized message both as an event tagged with driverInfo and as a debug log.
 */
package app.bubble.service

import com.lorvarix.driver.bubble.BubblesService
import app.state.AppState
import app.log.AppLogger
import io.reactivex.functions.Consumer

class ErrorLogger(private val service: BubblesService) : Consumer<Any> {

    override fun accept(error: Any) {
        val errorEvent = error as Throwable
        AppLogger.logEvent(AppState.driverInfo, service.TAG, errorEvent.localizedMessage)
        AppLogger.logDebug(service.TAG, errorEvent.localizedMessage)
    }
}
