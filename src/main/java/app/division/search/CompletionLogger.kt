/*
 * Logs a debug line when an Rx stream completes without error.
 */
package app.division.search

import android.util.Log
import io.reactivex.functions.Action

object CompletionLogger : Action {
    @Throws(Exception::class)
    override fun run() {
        Log.d("BKS", "Completed")
    }
}
