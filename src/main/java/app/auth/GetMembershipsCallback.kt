package app.auth

import app.log.AppLogger
import app.log.PrefsStore
import app.log.listeners.ReadTokenListener
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.membership.PNGetMembershipsResult
import org.json.JSONObject

class GetMembershipsCallback(private val listener: ReadTokenListener) : //adding this listener to
    // return lastreadtimetoken
    // asynchronously
    PNCallback<PNGetMembershipsResult?> {
    /**
     * Every path reports to the listener. It passes the stored token when the chat channel's
     * membership has one, and 1 otherwise.
     */
    override fun onResponse(result: PNGetMembershipsResult?, status: PNStatus) {
        if (status.isError) {
            status.errorData.throwable.printStackTrace()
            AppLogger.logDebug("getLastReadTimeToken error--->", Unit.toString())
            // 1 is reported when no token could be read
            listener.onTokenFetched(1)
            return
        }
        if (result?.data.isNullOrEmpty()) {
            listener.onTokenFetched(1)
        } else {
            try {
                for (data in result?.data!!) {
                    // Only the membership whose channel matches the stored chat channel id is
                    // read. All other memberships are skipped.
                    if (data.channel.id == PrefsStore.prefs?.getString("pn_chat_channel_id", null)) {
                        val customData = data?.custom
                        val json = JSONObject(customData.toString())
                        // A missing key or a non-numeric value throws here and lands in the catch,
                        // so the listener gets 1.
                        val lastReadTimeToken = json.getString("lastReadTimetoken").toLong()
                        println("getLastReadTimeToken-----> ")
                        println(lastReadTimeToken)
                        listener.onTokenFetched(lastReadTimeToken)
                        return
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            listener.onTokenFetched(1)
        }
    }
}
