/*
 * Decides from Firebase Remote Config whether to prompt an app update and reports the result to
 * the listener. checkForUpdate starts a background fetch, reads the currently active values at
 * once, compares the remote version code with the installed one and calls exactly one listener
 * method.
 */
package app.log

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class UpdateChecker(private val context: Context, private val listener: UpdateListener) {

    interface UpdateListener {
        fun onUpdateRequired(forceUpdate: Boolean, forceUpdateStoreUrl: String)
        fun onNoUpdateNeeded()
    }

    companion object {
        const val TAG = "f"
        const val CURRENT_VERSION_CODE_KEY = "current_version_code"
        const val FORCE_UPDATE_REQUIRED_KEY = "force_update_required"
        const val SHOW_UPDATE_ALERT_KEY = "show_update_alert"
        const val KEY_UPDATE_URL = "force_update_store_url"

        fun forceUpdateRequiredKey(): String = FORCE_UPDATE_REQUIRED_KEY

        fun showUpdateAlertKey(): String = SHOW_UPDATE_ALERT_KEY

        fun currentVersionCodeKey(): String = CURRENT_VERSION_CODE_KEY

        fun forceUpdateStoreUrlKey(): String = KEY_UPDATE_URL
    }

    class RemoteConfigFetchListener(private val remoteConfig: FirebaseRemoteConfig) : com.google.android.gms.tasks.OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (task.isSuccessful) {
                // Activation makes fetched values visible to later reads; a failed fetch leaves
                // the active values unchanged.
                remoteConfig.fetchAndActivate()
            }
        }
    }

    fun checkForUpdate() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The fetch is asynchronous with a one-hour minimum interval, so the reads below see
        // values activated earlier, or Remote Config's defaults (0, false, empty string) when none
        // exist.
        remoteConfig.fetch(60 * 60).addOnCompleteListener(RemoteConfigFetchListener(remoteConfig))

        try {
            val updateVersion = remoteConfig.getLong(CURRENT_VERSION_CODE_KEY)
            val forceUpdateRequired = remoteConfig.getBoolean(FORCE_UPDATE_REQUIRED_KEY)
            val showUpdateAlert = remoteConfig.getBoolean(SHOW_UPDATE_ALERT_KEY)
            val forceUpdateStoreUrl = remoteConfig.getString(KEY_UPDATE_URL)
            AppLogger.logDebug(TAG, "updateVersion---> $updateVersion")
            AppLogger.logDebug(TAG, "appVersion---> ${getVersionCode()}")

            // Example: alert flag true, remote code 42, installed 40 prompts the update; with the
            // alert flag false no prompt appears whatever the codes.
            if (showUpdateAlert && getVersionCode() < updateVersion) {
                listener.onUpdateRequired(forceUpdateRequired, forceUpdateStoreUrl)
            } else {
                listener.onNoUpdateNeeded()
            }
        } catch (e: Exception) {
            listener.onNoUpdateNeeded()
        }
    }

    fun getVersionCode(): Int {
        return try {
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            packageInfo.versionCode
        } catch (e: Exception) {
            e.message?.let { Log.d(TAG, it) }
            // Returns 1 when package info cannot be read, so any remote code above 1 with the
            // alert flag set prompts an update.
            1
        }
    }
}
