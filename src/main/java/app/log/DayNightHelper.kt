package app.log

import android.content.Context
import net.grandcentrix.tray.AppPreferences

/**
 * Settings of the automatic / manual day-night mode (keys IsAutoDayNightModeEnabled,
 * IsManualDayNightModeEnabled), kept in the multi-process Tray preferences and mirrored in
 * the app's SharedPreferences.
 */
object DayNightHelper {

    var prefs: AppPreferences? = null

    /** Same preferences as [prefs]. */
    var manager: AppPreferences?
        get() = prefs
        set(value) {
            prefs = value
        }

    fun init(context: Context) {
        prefs = AppPreferences(context)
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.put(key, value)
        PrefsStore.putBoolean(key, value)
    }
}
