/*
 * Completion callback whose only effect is a debug log entry under the "BKS" tag.
 */
package app.well.list

import android.util.Log
import io.reactivex.functions.Action

object CompletedAction : Action {
    override fun run() {
        Log.d("BKS", "Completed")

    }
}
