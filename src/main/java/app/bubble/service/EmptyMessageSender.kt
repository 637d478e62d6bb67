/*
 * Keep-alive consumer: each tick of the interval timer in WebSocketMessageHandler sends an empty
 * chat request and logs it, ignoring the tick value.
 */
package app.bubble.service

import app.constants.AppContext
import app.log.AppLogger
import com.lorvarix.driver.chatservice.model.request.EmptyMessageRequest
import io.reactivex.functions.Consumer

object EmptyMessageSender: Consumer<Any> {

    override fun accept(second: Any) {
        AppContext.getApiClient().getChatService()?.sendEmptyMessage(EmptyMessageRequest())
        AppLogger.logInfo("sendEmptyMessage", "Send serverTime operation request")
    }
}
