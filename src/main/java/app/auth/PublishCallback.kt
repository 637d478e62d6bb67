/*
 * Logs the result of a publish. On error it prints the stack trace and writes a debug line. On
 * success it logs the server time token, which shows as "null" if no result came back.
 */
package app.auth

import app.log.AppLogger
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus

object PublishCallback : PNCallback<PNPublishResult?> {
    override fun onResponse(result: PNPublishResult?, status: PNStatus) {
        if (status.isError) {
            status.errorData.throwable.printStackTrace()
            AppLogger.logDebug("pnNotification error--->", Unit.toString())
        } else {
            AppLogger.logDebug("sendmessage timetoken--->", result?.timetoken.toString())
        }
    }
}
