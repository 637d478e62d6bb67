/*
 * Receives the result of registering the device's FCM token for push on the chat channel. A
 * failure prints the stack trace and writes a debug line, and a success writes only a debug line.
 */
package app.auth

import app.log.AppLogger
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult

object AddChatPushChannelCallback : PNCallback<PNPushAddChannelResult?> {
    override fun onResponse(result: PNPushAddChannelResult?, status: PNStatus) {
        if (status.isError) {
            status.errorData.throwable.printStackTrace()
            AppLogger.logDebug("FCM subscripe error--->", Unit.toString())
            status.errorData.throwable.printStackTrace()
        } else {
            AppLogger.logDebug("subscripePushTokenToChannel", "FCM subscripe Success")
        }
    }
}
