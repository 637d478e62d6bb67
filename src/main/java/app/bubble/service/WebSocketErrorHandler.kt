/*
 * Error consumer for the message stream: it logs each error, asks the service to register its
 * session again on a socket timeout, and then logs the error itself.
 */
package app.bubble.service

import com.lorvarix.driver.bubble.BubblesService
import app.log.AppLogger
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException

class WebSocketErrorHandler(private val service: BubblesService) : Consumer<Any> {

    override fun accept(error: Any) {
        val errorEvent = error as Throwable
        AppLogger.logInfo("websocket_error", service.TAG + " Error -> " + errorEvent.message + ", " + errorEvent.localizedMessage)
        if (errorEvent is SocketTimeoutException) {
            service.registerSession()
        }
        AppLogger.logError(service.TAG, errorEvent)
    }
}
