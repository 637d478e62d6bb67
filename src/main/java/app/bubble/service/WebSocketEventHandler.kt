package app.bubble.service

import com.lorvarix.driver.bubble.BubblesService
import d.j.a.m
import app.state.AppState
import app.constants.AppContext
import app.log.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class WebSocketEventHandler(private val service: BubblesService) : Consumer<Any> {

    override fun accept(webSocketEvent: Any) {

        val event = webSocketEvent as m.a
        AppLogger.logInfo("Websocket Event", "$service -> Websocket Event received: $event")

        when(event) {
            is m.a.d_2 -> {
                AppState.updating = true
                service.registerSession()
                if (AppState.updating) {
                    service.messageDisposable = AppContext.getApiClient().getChatService()
                            ?.observeMessages()
                            ?.j(x.c.h0.a.b)
                            ?.d(AndroidSchedulers.mainThread())
                            ?.f(WebSocketMessageHandler(service), WebSocketErrorHandler(service))
                }
            }
            is m.a.a_2 -> service.disconnect()
            is m.a.c -> service.disconnect()
        }
    }
}
