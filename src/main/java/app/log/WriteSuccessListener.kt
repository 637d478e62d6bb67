/*
 * Logcat-only success handler for Firestore API call writes; it receives no result data.
 */
package app.log

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

object WriteSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Log.d("Logger", "Firestore data update success")
    }

}
