/*
 * Logs a fixed debug line when a PO number update fails.
 */
package app.driver.offline

import android.util.Log
import io.reactivex.functions.Consumer

internal object PoNumberUpdateErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Neither the throwable nor its message is written to the log.
        Log.d("XXX", "PO number update failed")
    }
}
