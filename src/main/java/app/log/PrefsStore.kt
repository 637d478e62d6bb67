package app.log

import android.content.Context
import android.content.SharedPreferences

object PrefsStore {

    var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("sandman_driver", Context.MODE_MULTI_PROCESS)
    }

    fun getBoolean(key: String): Boolean? {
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
}
