package app.chat

import android.os.Handler
import android.os.Looper
import app.log.listeners.ReadTokenListener
import com.lorvarix.driver.chatservice.model.Chat

/**
 * Given the driver's last-read timetoken (PubNubManager.fetchLastReadTimeToken), marks the messages up to it as
 * read by the driver and redraws the list (on the main thread: PubNub answers on its own).
 */
class MessageReceiptAction(private val adapter: ChatAdapter) : ReadTokenListener {

    override fun onTokenFetched(timeToken: Long?) {
        val lastRead = timeToken ?: return
        Handler(Looper.getMainLooper()).post {
            adapter.messages.filterIsInstance<Chat>().forEach { chat ->
                val token = chat.timeToken.toLongOrNull() ?: return@forEach
                if (token <= lastRead) chat.isReadReceiptAdded = true
            }
            adapter.notifyDataSetChanged()
        }
    }
}
