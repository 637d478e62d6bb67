package app.auth

import app.log.AppLogger
import app.log.PrefsStore
import app.log.listeners.ReadTokenListener
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNMessageCountResult
import driver.app.core.util.badge.UnreadCountStore

/**
 * Given the driver's last-read timetoken of the chat channel (PubNubManager.fetchLastReadTimeToken), counts the
 * messages published on it after that (PubNub message counts) and hands the number to [store].
 */
class UnreadCountFetcher(private val store: UnreadCountStore) : ReadTokenListener {

    override fun onTokenFetched(timeToken: Long?) {
        val channel = PrefsStore.prefs?.getString("pn_chat_channel_id", null) ?: return
        PubNubManager.pubNub!!.messageCounts()
            .channels(listOf(channel))
            .channelsTimetoken(listOf(timeToken ?: 1L))
            .async { result: PNMessageCountResult?, status: PNStatus ->
                if (status.isError) {
                    AppLogger.logDebug("unreadCount error--->", status.errorData?.information ?: "")
                } else {
                    store.onUnreadCountChanged(result?.channels?.get(channel)?.toInt() ?: 0)
                }
            }
    }
}
