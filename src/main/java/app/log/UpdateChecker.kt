package app.log

import android.content.Context
import android.util.Log
import d.g.a.b.n.h
import d.g.c.b0.g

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
    }

    class RemoteConfigFetchListener(private val remoteConfig: g) : d.g.a.b.n.c<Void> {
        override fun d(task: h<Void>) {
            if (task.p()) {
                remoteConfig.c()
            }
        }
    }

    fun checkForUpdate() {
        val remoteConfig = g.e()
        remoteConfig.b(60 * 60).c(RemoteConfigFetchListener(remoteConfig))

        try {
            val updateVersion = remoteConfig.f(CURRENT_VERSION_CODE_KEY)
            val forceUpdateRequired = remoteConfig.d(FORCE_UPDATE_REQUIRED_KEY)
            val showUpdateAlert = remoteConfig.d(SHOW_UPDATE_ALERT_KEY)
            val forceUpdateStoreUrl = remoteConfig.g(KEY_UPDATE_URL)
            AppLogger.logDebug(TAG, "updateVersion---> $updateVersion")
            AppLogger.logDebug(TAG, "appVersion---> ${getVersionCode()}")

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
            1
        }
    }
}
