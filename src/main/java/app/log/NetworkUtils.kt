package app.log

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.AuthStatus
import app.auth.PubNubManager
import app.constants.AppConstants
import app.driver.core.constants.api.RetrofitHub
import app.driver.core.utils.callback.NetworkCallback
import app.driver.offline.GetPNChannelResponseMapper
import app.state.AppState
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.model.GetPNChannelResponse
import com.lorvarix.sandmandriver.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Helpers used all over the app: connectivity, the driver's session (shift) rules, app state,
 * location values, auto arrive/depart popups, files, the PubNub chat channel request, the unread
 * badge, notifications and value checks.
 *
 * Session rules (prefs of PrefsStore):
 * - logged in: CMS / pre-loading drivers have `sandman_token` + `driver_id`, OC drivers
 *   `delivery_company_id` + `track_no` + `mobile_number`; `is_home_loaded` is set once the login
 *   finished (navigateToHome) and cleared on logout.
 * - `driver_shift_start_time` holds the END of the driver's shift: CMS `scheduleEnd` (epoch
 *   millis) at login, OC `shiftEndTime` (server date-time text) at login, with the assignments and
 *   with the OC_DRIVER_SHIFT_END_TIME_UPDATED PubNub update.
 * - `login_time` holds the login time (epoch millis).
 * The session is over once the shift has ended; when no shift end is known, [MAX_SESSION_MILLIS]
 * after the login.
 */
object NetworkUtils {

    const val tag = "NetworkUtils"

    /** Session length used when the shift end time is not known. */
    private const val MAX_SESSION_MILLIS = 24L * 60 * 60 * 1000

    /** Night is from 18:00 to 05:59 (automatic day/night mode). */
    private const val NIGHT_START_HOUR = 18
    private const val NIGHT_END_HOUR = 6

    private const val NOTIFICATION_CHANNEL_ID = "CMS"
    private const val NOTIFICATION_ID = 2000
    private const val LOG_FOLDER = "ErrorLog"

    private val activityTracker = ActivityTracker()
    private var trackerRegistered = false

    private var lastChannelRequest: String? = null
    private var channelDisposable: Disposable? = null

    init {
        try {
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(activityTracker)
            trackerRegistered = true
        } catch (e: RuntimeException) {
            // No application yet (plain unit tests): foreground state stays unknown.
        }
    }

    private fun appContext(): Context = BaseApplication.getInstance().applicationContext

    // region Connectivity

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable(): Boolean = isNetworkAvailable(appContext())

    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    fun isOnline(): Boolean = isNetworkAvailable()

    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

    /** "WIFI", "MOBILE", ... or "NONE" when there is no connection. */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        return if (info != null && info.isConnected) info.typeName ?: "UNKNOWN" else "NONE"
    }

    // endregion

    // region Session

    /** A CMS (or pre-loading) driver is logged in. */
    fun isUserLoggedIn(): Boolean {
        return !PrefsStore.getString("sandman_token").isNullOrEmpty() &&
                !PrefsStore.getString("driver_id").isNullOrEmpty()
    }

    /** An OC driver is logged in. */
    fun hasActiveSession(): Boolean {
        return !PrefsStore.getString("delivery_company_id").isNullOrEmpty() &&
                !PrefsStore.getString("track_no").isNullOrEmpty() &&
                !PrefsStore.getString("mobile_number").isNullOrEmpty()
    }

    /** The logged-in driver's shift is over (session time-out). */
    fun isSessionExpired(): Boolean {
        if (!isUserLoggedIn() && !hasActiveSession()) return false
        val now = System.currentTimeMillis()
        val shiftEnd = parseTime(PrefsStore.getString("driver_shift_start_time"))
        if (shiftEnd != null) return now > shiftEnd
        val loginTime = PrefsStore.getString("login_time")?.trim()?.toLongOrNull() ?: return false
        return loginTime > 0 && now - loginTime > MAX_SESSION_MILLIS
    }

    fun isSessionTimedOut(): Boolean = isSessionExpired()

    /** The stored login did not finish or its session is over: the app opens the login screen. */
    fun shouldNavigateToLogin(): Boolean {
        return PrefsStore.getBoolean("is_home_loaded") != true || isSessionExpired()
    }

    /** The stored session was restored (or the driver logged in): the driver is logged in. */
    fun onAppStarted() {
        AppState.loginState.onNext(AuthStatus.LOGGED_IN)
    }

    /** Drops what was cached for the session (logout). */
    fun clearCache() {
        channelDisposable?.dispose()
        channelDisposable = null
        lastChannelRequest = null
        PrefsStore.prefs?.edit()
            ?.remove("last_shown_arrive_popup")
            ?.remove("last_shown_depart_popup")
            ?.apply()
        try {
            appContext().cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        } catch (e: RuntimeException) {
            AppLogger.logError(tag, e)
        }
    }

    /** Epoch millis of a stored time: epoch millis (or seconds) or a date-time text. */
    private fun parseTime(value: String?): Long? {
        val text = value?.trim()
        if (text.isNullOrEmpty() || text == "null") return null
        text.toLongOrNull()?.let { number ->
            if (number <= 0) return null
            return if (number < 100_000_000_000L) number * 1000 else number
        }
        return parseDate(text)?.time
    }

    private val dateTimePatterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ssXXX",
        "yyyy-MM-dd HH:mm:ssZ",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "MM/dd/yyyy HH:mm:ss",
        "MM/dd/yyyy hh:mm a",
        "MM/dd/yyyy HH:mm",
        "yyyy-MM-dd",
        "MM/dd/yyyy"
    )

    private fun parseDate(text: String): java.util.Date? {
        for (pattern in dateTimePatterns) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.isLenient = false
                val position = ParsePosition(0)
                val date = format.parse(text, position)
                if (date != null && position.index == text.length) return date
            } catch (e: IllegalArgumentException) {
                // pattern letter not supported here
            }
        }
        return null
    }

    // endregion

    // region App state

    /** The activity in front (the last one resumed), if any. */
    val currentActivity: Activity?
        get() = activityTracker.current?.get()

    /** An activity of the app is visible. */
    fun isAppInForeground(): Boolean {
        return trackerRegistered && activityTracker.startedCount() > 0
    }

    fun isNightTime(): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR
    }

    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        private val started = HashSet<Int>()
        var current: WeakReference<Activity>? = null

        @Synchronized
        fun startedCount(): Int = started.size

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            current = WeakReference(activity)
        }

        @Synchronized
        override fun onActivityStarted(activity: Activity) {
            started.add(System.identityHashCode(activity))
        }

        override fun onActivityResumed(activity: Activity) {
            current = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        @Synchronized
        override fun onActivityStopped(activity: Activity) {
            started.remove(System.identityHashCode(activity))
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        @Synchronized
        override fun onActivityDestroyed(activity: Activity) {
            started.remove(System.identityHashCode(activity))
            if (current?.get() === activity) current = null
        }
    }

    // endregion

    // region Location

    fun isGpsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: RuntimeException) {
            false
        }
    }

    /** Speed in miles per hour, or null when the fix has none. */
    fun speedOf(location: Location): Int? {
        if (!location.hasSpeed()) return null
        return Math.round(location.speed * 2.23694f)
    }

    /** The value sent as Speed with the well ETA request; the same as [speedOf]. */
    fun getAccuracy(location: Location): Int? = speedOf(location)

    /** Compass direction of the bearing: N, NE, E, SE, S, SW, W or NW ("" without bearing). */
    fun directionName(location: Location): String {
        if (!location.hasBearing()) return ""
        val names = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
        val index = Math.round(((location.bearing % 360f) + 360f) % 360f / 45f) % 8
        return names[index]
    }

    /** Asks for the location permission; [callback] runs once the user answered. */
    fun requestLocationPermission(activity: Activity, callback: NetworkCallback) {
        val permissions = when {
            Build.VERSION.SDK_INT >= 30 -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            Build.VERSION.SDK_INT == 29 -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            else -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
        if (manager == null || manager.isStateSaved) {
            ActivityCompat.requestPermissions(activity, permissions, LocationPermissionFragment.REQUEST_CODE)
            callback.onComplete()
            return
        }
        val fragment = LocationPermissionFragment()
        fragment.permissions = permissions
        fragment.callback = callback
        manager.beginTransaction().add(fragment, LocationPermissionFragment.TAG).commitAllowingStateLoss()
    }

    /** Asks for permissions on behalf of an activity and reports the answer. */
    class LocationPermissionFragment : Fragment() {
        companion object {
            const val TAG = "location_permission_fragment"
            const val REQUEST_CODE = 1001
        }

        var permissions: Array<String> = arrayOf()
        var callback: NetworkCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null || permissions.isEmpty()) {
                close()
            } else {
                @Suppress("DEPRECATION")
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode != REQUEST_CODE) return
            val listener = callback
            callback = null
            close()
            listener?.onComplete()
        }

        private fun close() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    // endregion

    // region Auto arrive / depart popups

    /** The auto-arrive popup was already shown for [location] ("lat , lon"). */
    fun hasShownArrivePopup(location: String): Boolean {
        return PrefsStore.getString("last_shown_arrive_popup") == location
    }

    fun isArriveAlertShown(location: String): Boolean = hasShownArrivePopup(location)

    /** The auto-depart popup was already shown for [location] ("lat , lon"). */
    fun hasShownDepartPopup(location: String): Boolean {
        return PrefsStore.getString("last_shown_depart_popup") == location
    }

    fun isDepartAlertShown(location: String): Boolean = hasShownDepartPopup(location)

    // endregion

    // region Files

    /** Root of the app's files: its external files folder, else its internal one. */
    fun storageRoot(context: Context): File {
        return context.getExternalFilesDir(null) ?: context.filesDir
    }

    /** Folder of the downloaded PDF files (well maps, procedure). */
    fun getPdfDirectory(context: Context): String {
        return File(storageRoot(context), AppConstants.PDF_FOLDER).absolutePath
    }

    fun pdfDirectory(context: Context): String = getPdfDirectory(context)

    /** Folder of the error-log file (R.string.app_error_log_file_name). */
    fun getLogDirectoryPath(context: Context): String {
        return File(storageRoot(context), LOG_FOLDER).absolutePath
    }

    fun errorLogDirectory(context: Context): String = getLogDirectoryPath(context)

    /** PDFs may be (re-)downloaded: there is a connection. */
    fun isDownloadAllowed(context: Context): Boolean = isNetworkAvailable(context)

    /** The app may write its files; from Android 10 its own folders need no permission. */
    fun hasStoragePermissions(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= 29) return true
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /** Appends [message] to the error-log file. */
    fun logToFile(message: String) {
        AppLogger.appendToErrorLog(message)
    }

    fun recordMessage(message: String) {
        logToFile(message)
    }

    // endregion

    // region PubNub chat channel

    /**
     * Asks the server for the driver's PubNub chat channel (POST api/chat/user/) and keeps it in
     * prefs (`pn_chat_channel_id`, `pn_chat_send_as`); subscribes to a new channel.
     * The same request is not sent again while it runs or once it succeeded.
     */
    fun getPNChannel(request: GetPNChannelRequest) {
        val key = Gson().toJson(request)
        if (key == lastChannelRequest &&
            (channelDisposable?.isDisposed == false || !PrefsStore.getString("pn_chat_channel_id").isNullOrEmpty())
        ) return
        lastChannelRequest = key
        channelDisposable = RetrofitHub.skynetApiService.getPNChannelID(request)
            .flatMap(GetPNChannelResponseMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onPNChannelReceived(response) }, { error ->
                lastChannelRequest = null
                AppLogger.logError(tag, error)
            })
    }

    fun requestPubNubChannel(request: GetPNChannelRequest) = getPNChannel(request)

    fun sendPnChannelRequest(request: GetPNChannelRequest) = getPNChannel(request)

    fun subscribePnChannel(request: GetPNChannelRequest) = getPNChannel(request)

    private fun onPNChannelReceived(response: GetPNChannelResponse) {
        val channelId = response.result?.channelId
        if (channelId.isNullOrEmpty()) return
        val previous = PrefsStore.getString("pn_chat_channel_id")
        PrefsStore.prefs?.edit()
            ?.putString("pn_chat_channel_id", channelId)
            ?.putString("pn_chat_send_as", response.result?.sendAs)
            ?.apply()
        if (previous != channelId) {
            try {
                PubNubManager.subscribeChatChannel()
                PubNubManager.addChatPushChannel()
            } catch (e: RuntimeException) {
                AppLogger.logError(tag, e)
            }
        }
    }

    /** Subscribes to the OC shift-time update channel (`pn_schedule_time_ticket_channel_id`), if any. */
    fun initialize() {
        val channel = PrefsStore.getString("pn_schedule_time_ticket_channel_id")
        if (channel.isNullOrEmpty()) return
        try {
            PubNubManager.pubNub?.subscribe()?.channels(listOf(channel))?.withPresence()?.execute()
        } catch (e: RuntimeException) {
            AppLogger.logError(tag, e)
        }
    }

    fun refreshConnection() = initialize()

    // endregion

    // region Unread badge

    /** Shows the unread message count (prefs `un_read_message_count`) on the bottom navigation item. */
    fun showUnreadBadge(activity: Activity, bottomNavigationView: BottomNavigationView, itemId: Int) {
        val itemView = bottomNavigationView.findViewById<View>(itemId) as? BottomNavigationItemView ?: return
        // the badge is the item's third child (HomeActivity removes it the same way)
        if (itemView.childCount == 3) itemView.removeViewAt(2)
        val count = PrefsStore.prefs?.getInt("un_read_message_count", 0) ?: 0
        if (count <= 0) return

        val metrics = activity.resources.displayMetrics
        fun dp(value: Float): Int = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics))
        val size = dp(18f)
        val badge = TextView(activity).apply {
            text = if (count > 99) "99+" else count.toString()
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            gravity = Gravity.CENTER
            minWidth = size
            setPadding(dp(4f), 0, dp(4f), 0)
            background = GradientDrawable().apply {
                cornerRadius = size / 2f
                setColor(Color.RED)
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        params.leftMargin = dp(14f)
        params.topMargin = dp(2f)
        itemView.addView(badge, params)
    }

    fun updateBadge(activity: Activity, bottomNavigationView: BottomNavigationView, itemId: Int) =
        showUnreadBadge(activity, bottomNavigationView, itemId)

    // endregion

    // region Notifications

    /** Posts a system notification that opens [intent]. */
    fun showNotification(context: Context, title: String, message: String, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL_ID, "Sandman", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags)
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    // endregion

    // region Values

    /** Text with a value ("null" counts as none). */
    fun isValid(value: String?): Boolean {
        return !value.isNullOrBlank() && value.trim() != "null"
    }

    fun isValidValue(value: String?): Boolean = isValid(value)

    fun hasValue(value: String?): Boolean = isValid(value)

    fun hasText(value: String?): Boolean = isValid(value)

    /** A time (epoch millis) is set. */
    fun isPositiveTime(time: Long?): Boolean = time != null && time > 0

    /** A time (epoch millis) is not set. */
    fun isTimeMissing(time: Long?): Boolean = !isPositiveTime(time)

    /** A server date as "MM/dd/yyyy"; text that is not a date is returned as it is. */
    fun formatDate(date: String?): String {
        if (date == null) return ""
        val parsed = parseDate(date.trim()) ?: return date
        return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(parsed)
    }

    @Suppress("HardwareIds")
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    // endregion
}
