/*
 * Reports the result of storing a last-read time token as chat channel membership data. The
 * constructor keeps the token only so that a success can print it, and a failure prints the stack
 * trace.
 */
package app.auth

import android.util.Log
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.membership.PNSetMembershipResult

class SetMembershipCallback(
    private val token: Long) :
    PNCallback<PNSetMembershipResult?> {
    override fun onResponse(result: PNSetMembershipResult?, status: PNStatus) {
        if (status.isError) {
            status.errorData.throwable.printStackTrace()
        } else {
            Log.d("setLastReadTimeToken: ", "Success")
            println("setLastReadTimeToken------> ")
            println(token)
        }
    }
}
