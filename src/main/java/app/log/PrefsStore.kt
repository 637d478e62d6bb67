/*
 * Wraps one SharedPreferences file for the app's key-value settings. init must run before any
 * other call: until then prefs is null, reads return null or their defaults and writes are
 * skipped. Every write uses apply, so it reaches disk asynchronously.
 */
package app.log

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

object PrefsStore {

    var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("sandman_driver", Context.MODE_MULTI_PROCESS)
    }

    fun getBoolean(key: String): Boolean? {
        // Returns false for an absent key and null only when init has not run.
        return prefs?.getBoolean(key, false)
    }

    fun getString(key: String): String? {
        return prefs?.getString(key, null)
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.apply {
            putBoolean(key, value)
            apply()
        }
    }

    fun putLong(key: String, value: Long?) {
        prefs?.edit()?.apply {
            // A null value is stored as 0, so through getLong it reads back the same as an absent
            // key.
            putLong(key, value ?: 0)
            apply()
        }
    }

    fun putString(key: String, value: String?) {
        prefs?.edit()?.apply {
            putString(key, value)
            apply()
        }
    }

    /** Same SharedPreferences under the name some callers use. */
    var preferences: SharedPreferences?
        get() = prefs
        set(value) {
            prefs = value
        }

    fun getString(key: String, defaultValue: String?): String? {
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    fun getLong(key: String): Long {
        return prefs?.getLong(key, 0L) ?: 0L
    }

    fun putBooleanValue(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    fun putStringValue(key: String, value: String?) {
        putString(key, value)
    }

    /** Stores [value] under its own type; other objects are stored as JSON. */
    fun saveObject(key: String, value: Any) {
        // Example: 5L goes through putLong and reads back with getLong, while a data object
        // becomes a Gson JSON string read back with getString.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Long -> putLong(key, value)
            is Int -> prefs?.edit()?.putInt(key, value)?.apply()
            is Float -> prefs?.edit()?.putFloat(key, value)?.apply()
            else -> putString(key, Gson().toJson(value))
        }
    }

    /**
     * Removes every key, including the login ids AnalyticsLogger reads.
     */
    fun clear() {
        prefs?.edit()?.clear()?.apply()
    }
}
