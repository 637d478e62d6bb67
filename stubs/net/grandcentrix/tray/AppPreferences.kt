// Stand-in for Tray's AppPreferences: the real library is not served here. Single-process, over SharedPreferences; see README.md
package net.grandcentrix.tray

import android.content.Context
import net.grandcentrix.tray.core.ItemNotFoundException

class AppPreferences(context: Context) {

    private val prefs = (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Throws(ItemNotFoundException::class)
    fun getBoolean(key: String): Boolean {
        if (!prefs.contains(key)) throw ItemNotFoundException("Value for key <$key> not found")
        return prefs.getBoolean(key, false)
    }

    fun put(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    private companion object {
        const val PREFS_NAME = "tray_app_preferences"
    }
}
