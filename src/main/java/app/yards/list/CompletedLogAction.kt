/*
 * Rx completion callback that writes a fixed debug log line.
 */
package app.yards.list

import android.util.Log
import io.reactivex.functions.Action

object CompletedLogAction : Action {
    override fun run() {
        Log.d("BKS","Completed")
    }
}
