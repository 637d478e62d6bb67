/*
 * Handles the result of adding a read-receipt message action. An error prints a console line and
 * the stack trace, and success does nothing.
 */
package app.auth

import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.message_actions.PNAddMessageActionResult

object MessageReadReceiptCallback : PNCallback<PNAddMessageActionResult?> {
    override fun onResponse(result: PNAddMessageActionResult?, status: PNStatus) {
        if (status.isError) {
            println("Calling msgReadReceipt error--->")
            status.errorData.throwable.printStackTrace()
        }
    }
}
