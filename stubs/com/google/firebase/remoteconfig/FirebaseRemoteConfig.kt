// Stand-in for Firebase Remote Config: the real library is not served here and needs Google's servers; see README.md
package com.google.firebase.remoteconfig

import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.firebase.completeOnMainThread
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()
    private val active = ConcurrentHashMap<String, String>()
    @Volatile
    private var fetched: Map<String, String>? = null

    fun setDefaultsAsync(defaultsMap: Map<String, Any?>): Task<Void> {
        defaults.clear()
        defaultsMap.forEach { (key, value) -> if (value != null) defaults[key] = value.toString() }
        return completeOnMainThread(null)
    }

    /** There is no server: a fetch always succeeds and brings [serverValues]. */
    @Suppress("UNUSED_PARAMETER")
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        fetched = HashMap(serverValues)
        return completeOnMainThread(null)
    }

    /** Makes the last fetched values current; the result is false when nothing was fetched since the last activation. */
    fun activate(): Task<Boolean> = completeOnMainThread(activateFetched())

    fun fetchAndActivate(): Task<Boolean> {
        fetched = HashMap(serverValues)
        return completeOnMainThread(activateFetched())
    }

    /** Forgets defaults, fetched and active values (between tests). */
    fun reset(): Task<Void> {
        defaults.clear()
        active.clear()
        fetched = null
        return completeOnMainThread(null)
    }

    fun getBoolean(key: String): Boolean = lookup(key)?.let { parseBoolean(it) } ?: false

    fun getLong(key: String): Long = lookup(key)?.trim()?.toLongOrNull() ?: 0L

    fun getString(key: String): String = lookup(key) ?: ""

    fun getValue(key: String): FirebaseRemoteConfigValue = Value(lookup(key))

    @Synchronized
    private fun activateFetched(): Boolean {
        val values = fetched ?: return false
        fetched = null
        active.clear()
        active.putAll(values)
        return true
    }

    private fun lookup(key: String): String? = active[key] ?: defaults[key]

    private class Value(private val value: String?) : FirebaseRemoteConfigValue {
        override fun asString(): String = value ?: ""

        override fun asDouble(): Double {
            if (value == null) return 0.0
            return value.trim().toDoubleOrNull()
                ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a double.")
        }
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val instance = FirebaseRemoteConfig()

        /** The "server" side: what [fetch] brings, the dashboards' polling intervals (minutes); tests may change it. */
        @VisibleForTesting
        @JvmField
        val serverValues: MutableMap<String, String> =
            ConcurrentHashMap(mapOf("assignment_fetch_interval" to "5", "eta_sync_interval" to "5"))

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        private fun parseBoolean(value: String): Boolean = value.trim().lowercase() in TRUE_VALUES
    }
}
