/*
 * Logcat-only failure handler for Firestore API call writes; the exception is not logged.
 */
package app.log

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

object WriteFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.d("Logger", "Firestore data update failed")
    }
}
