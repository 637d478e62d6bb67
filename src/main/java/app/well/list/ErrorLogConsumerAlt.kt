/*
 * Error callback that writes the Throwable's text to the debug log with the "BKS" tag.
 */
package app.well.list

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogConsumerAlt : Consumer<Any> {
    override fun accept(event: Any) {
        val error = event as Throwable
        Log.d("BKS", "Completed$error")

    }
}
