/*
 * Reacts to web-socket lifecycle events. When the connection opens, it registers the session and
 * subscribes to incoming messages, sending them to WebSocketMessageHandler and errors to
 * WebSocketErrorHandler. When the connection closes or fails, it disconnects the service. All
 * other event types are ignored.
 */
package app.bubble.service

import com.lorvarix.driver.bubble.BubblesService
import com.tinder.scarlet.WebSocket
import app.state.AppState
import app.constants.AppContext
import app.log.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WebSocketEventHandler(private val service: BubblesService) : Consumer<Any> {

    override fun accept(webSocketEvent: Any) {

        val event = webSocketEvent as WebSocket.Event
        AppLogger.logInfo("Websocket Event", "$service -> Websocket Event received: $event")

        when(event) {
            is WebSocket.Event.OnConnectionOpened<*> -> {
                // updating is set before registerSession, and the message subscription is made
                // only if updating is still true after that call returns.
                AppState.updating = true
                service.registerSession()
                if (AppState.updating) {
                    service.messageDisposable?.dispose() // opened again without a close: one message subscription
                    service.messageDisposable = AppContext.getApiClient().getChatService()
                            ?.observeMessages()
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(WebSocketMessageHandler(service), WebSocketErrorHandler(service))
                }
            }
            is WebSocket.Event.OnConnectionClosed -> service.disconnect()
            is WebSocket.Event.OnConnectionFailed -> service.disconnect()
            else -> {}
        }
    }
}
