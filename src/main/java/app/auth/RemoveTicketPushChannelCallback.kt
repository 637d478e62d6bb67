/*
 * Receives the result of removing push from the ticket channel. It returns at once, so errors are
 * never reported.
 */
package app.auth

import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult

object RemoveTicketPushChannelCallback : PNCallback<PNPushRemoveChannelResult?> {
    override fun onResponse(result: PNPushRemoveChannelResult?, status: PNStatus) {
        return
    }
}
