/*
 * Sets up process-wide state when the application starts. It initializes Firebase and analytics,
 * seeds remote-config defaults and starts a fetch, opens the shared preferences that PrefsStore
 * exposes to the rest of the app, applies the stored night-mode choice, and installs a global
 * RxJava error handler. The static instance is assigned in onCreate, so getInstance works only
 * after the application has been created. Remote config activation happens asynchronously through
 * ConfigFetchListener once the fetch task completes.
 */
package com.lorvarix.driver

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.state.AppState
import app.event.PermissionEvent
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.UpdateChecker
import com.lorvarix.sandmandriver.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BaseApplication : androidx.multidex.MultiDexApplication() {

    lateinit var analytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this);
        // Calling getInstance before this line throws, because the lateinit field is still unset.
        instance = this
        analytics = FirebaseAnalytics.getInstance(this)
        initRemoteConfig()

        // PrefsStore.prefs must be assigned before any code reads preferences, including the
        // night-mode check just below.
        PrefsStore.prefs = applicationContext.getSharedPreferences("sandman_driver", Context.MODE_MULTI_PROCESS)

        // Comparing to true treats a missing preferences object or an unset flag as day mode.
        if (PrefsStore.prefs?.getBoolean("NIGHT_MODE", false) == true){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Registers the handler for otherwise unhandled errors
        RxJavaPlugins.setErrorHandler(UnhandledErrorHandler);
    }

    fun initRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        val remoteConfigDefaults = HashMap<String, Any>();
        // These values apply until fetched values are activated: both update flags off, an empty
        // store URL and a fixed version code.
        remoteConfigDefaults.put(UpdateChecker.forceUpdateRequiredKey(), false);
        remoteConfigDefaults.put(UpdateChecker.showUpdateAlertKey(), false);
        remoteConfigDefaults.put(UpdateChecker.currentVersionCodeKey(), 525);
        remoteConfigDefaults.put(UpdateChecker.forceUpdateStoreUrlKey(), "");
        firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(ConfigFetchListener(firebaseRemoteConfig))
    }

    companion object {
        private lateinit var instance: BaseApplication

        fun getInstance(): BaseApplication {
            return instance
        }
    }

    private class ConfigFetchListener internal constructor(private val config: FirebaseRemoteConfig) :
        OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                config.activate()
            }
        }
    }

    /**
     * Receives errors that RxJava could not deliver to a subscriber. It posts a PermissionEvent
     * only when the app is in the foreground with the dashboard tab selected. It always logs the
     * message, using an empty string when the throwable has none.
     */
    private object UnhandledErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            System.gc()
            System.gc()
            if (NetworkUtils.isAppInForeground()) {
                if (AppState.selectedTab == R.id.navigation_dashboard) {
                    EventBus.getDefault().post(PermissionEvent());
                }
            }
            AppLogger.logInfo("Unhandled Exception", throwable.localizedMessage ?: "")
        }
    }
}
