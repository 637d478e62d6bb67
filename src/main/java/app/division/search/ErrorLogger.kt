/*
 * Logs any received value at debug level, appended to a fixed message.
 */
package app.division.search

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        Log.d("BKS", "Completed" + t)
    }
}
