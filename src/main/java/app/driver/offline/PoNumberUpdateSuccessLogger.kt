/*
 * Logs a fixed debug line when a PO number update completes.
 */
package app.driver.offline

import android.util.Log
import io.reactivex.functions.Action

internal object PoNumberUpdateSuccessLogger : Action {
    override fun run() {
        Log.d("XXX", "PO number update success")
    }
}
