/*
 * Declares the chat web socket for Scarlet. The two `@Receive` streams carry socket lifecycle
 * events and incoming frames decoded as maps. Each `@Send` method serializes its request to a JSON
 * text frame and returns whether Scarlet enqueued it. GsonMessageAdapterFactory does all encoding
 * and decoding with one Gson instance.
 */
package com.lorvarix.driver.chatservice

import com.google.gson.Gson
import com.lorvarix.driver.chatservice.model.request.DriverRegisterRequest
import com.lorvarix.driver.chatservice.model.request.EmptyMessageRequest
import com.lorvarix.driver.chatservice.model.request.OCDriverChatHistoryRequest
import com.lorvarix.driver.chatservice.model.request.OCDriverRegisterRequest
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable
import java.lang.reflect.Type

/** The legacy chat web socket (Scarlet): JSON text frames with `type` and `operation`. */
interface ChatService {

    @Receive
    fun observeWebSocketEvent(): Flowable<WebSocket.Event>

    @Receive
    fun observeMessages(): Flowable<Map<String, Any>>

    @Send
    fun registerDriver(request: DriverRegisterRequest): Boolean

    @Send
    fun registerDriverLegacy(request: DriverRegisterRequest): Boolean

    @Send
    fun registerOcDriver(request: OCDriverRegisterRequest): Boolean

    @Send
    fun sendChatHistory(request: OCDriverChatHistoryRequest): Boolean

    @Send
    fun sendEmptyMessage(request: EmptyMessageRequest): Boolean

    /** Reads and writes the frames with Gson. */
    class GsonMessageAdapterFactory(private val gson: Gson = Gson()) : MessageAdapter.Factory {

        /**
         * Annotations are ignored: every type gets the same adapter, and the requested type guides
         * Gson.
         */
        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> =
            object : MessageAdapter<Any> {
                override fun fromMessage(message: Message): Any {
                    // Binary frames are read as UTF-8 text, so they parse like text frames.
                    val text = when (message) {
                        is Message.Text -> message.value
                        is Message.Bytes -> String(message.value, Charsets.UTF_8)
                        else -> ""
                    }
                    return gson.fromJson<Any>(text, type)
                }

                // Every outgoing object becomes a text frame, never a binary one.
                override fun toMessage(data: Any): Message = Message.Text(gson.toJson(data))
            }
    }
}
