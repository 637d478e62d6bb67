/*
 * Activates fetched remote config values after a successful fetch, so later reads see them; a
 * failed fetch leaves current values active.
 */
package app.log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigActivateListener(private val remoteConfig: FirebaseRemoteConfig) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            remoteConfig.activate()
        }
    }
}
