/*
 * Rx error callback that casts the received value to Throwable and logs it at debug level.
 */
package app.yards.list

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        Log.d("BKS","Completed"+(t as Throwable))
    }
}
