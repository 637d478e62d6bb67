/*
 * Holds startup state: the delivery-company list, which the handlers in this package set, and the
 * device's FCM registration token, requested once when the view model is created.
 */
package app.startup

import android.app.Application
import android.util.Log
import app.state.AppState
import app.division.PdfViewModel
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import androidx.lifecycle.MutableLiveData

class StartupViewModel(application: Application) : PdfViewModel(application) {

    val deliveryCompanies = MutableLiveData<List<DBDeliveryCompany>>()

    init {
        // The token arrives asynchronously; on success it is saved to preferences and AppState,
        // and on failure only a warning is logged, leaving any earlier token in place.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(tag, "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                PrefsStore.putString("fcm_token", token)
                AppState.fcmToken = token
            }
        )
    }
}
