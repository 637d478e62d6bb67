/*
 * Gives the driver app's activities shared lifecycle wiring, toolbar and dialog helpers, and the
 * whole logout path. onCreate records the activity in AppContext and makes it the process's
 * default uncaught-exception handler, keeping the earlier handler in previousHandler. It also
 * registers a local receiver for two session-timeout actions and points AppLogger at the view
 * model's repository. Timeouts, the toolbar logout prompt and session-error alerts all end in
 * logoutWithMessage or performLogout. Both tear down PubNub channels, caches and stored state,
 * then start the login activity in a fresh task. The leg-change observer is added in onResume and
 * removed in onPause, so its alerts only arrive while the activity is resumed.
 */
package app.driver.home.callbacks

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.state.AppState
import app.state.ViewIds
import app.auth.AuthStatus
import app.auth.PubNubManager
import app.bubble.service.BubbleServiceBinder
import app.constants.AppConstants
import app.constants.AppContext
import app.constants.NetworkChecker
import app.division.PdfViewModel
import app.driver.home.callbacks.AlertDialogFragment.DialogEventListener
import app.event.MapEvent
import app.event.SyncEvent
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import org.greenrobot.eventbus.EventBus
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Base activity with shared toolbar, dialog, logout and session handling.
 */
open class BaseActivity : AppCompatActivity(), NetworkChecker, Thread.UncaughtExceptionHandler {
    /**
     * Scoped to this activity by ViewModelProviders and created on first access; FcmTokenListener
     * reaches it through its activity reference.
     */
    private val baseViewModel: PdfViewModel by lazy { ViewModelProviders.of(this).get(PdfViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContext.currentActivity = this
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The earlier handler is kept only if it is not another BaseActivity, so opening several
        // activities does not chain one activity's handler to another and repeat the logging.
        if (currentHandler !is BaseActivity) previousHandler = currentHandler
        Thread.setDefaultUncaughtExceptionHandler(this)
        // One receiver is registered under both the literal action and the AppConstants action,
        // and its when block treats both alike; the single unregisterReceiver call in onDestroy
        // drops both registrations.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionTimeoutReceiver, IntentFilter("SESSION_TIME_OUT"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionTimeoutReceiver, IntentFilter(AppConstants.ACTION_SESSION_TIMEOUT))
        // Each new activity replaces the AppLogger sink set by the one before it.
        baseViewModel.repository.also { AppLogger.logSink = it }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionTimeoutReceiver)
        super.onDestroy()
    }

    /**
     * Emits LOGGED_OUT, unbinds the bubble service and starts an asynchronous instance-id fetch so
     * FcmTokenListener can unregister the push token later, then clears local data by driver type
     * and finally wipes AppState and preferences.
     */
    fun clearSession() {
        AppState.loginState.onNext(AuthStatus.LOGGED_OUT)
        BubbleServiceBinder(applicationContext).manager.unbindService()
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener(this))
        // These reads must come before PrefsStore.clear at the end, which erases driver_type; a
        // type other than the three listed clears none of these stores.
        if (PrefsStore.getString("driver_type") == "CMS")
            baseViewModel.clearCache()
        else if (PrefsStore.getString("driver_type") == "OC")
            baseViewModel.clearLocalData()
        else if(PrefsStore.getString("driver_type") == "pre-loading") {
            baseViewModel.deleteAllData()
        }
        // driverInfo is read before AppState.reset drops it; with no driver info nothing is
        // deleted.
        AppState.driverInfo?.let { baseViewModel.deleteDriverInfo(it) }
        baseViewModel.deleteErrorLog()
        AppState.reset()
        PrefsStore.clear()
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to hide against, so nothing is hidden.
        val view = currentFocus
        if (view == null) {
            View(this)
        } else {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setupToolbar() {
        // The cast is to a nullable Toolbar, so a layout without ViewIds.toolbar passes null and
        // sets no action bar.
        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar?)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    open fun setupToolbarNavigation() {
        setupToolbar()
        // Returns early when no action bar was set; otherwise the up button shows a logout icon
        // and its press reaches onOptionsItemSelected as android.R.id.home.
        val supportActionBar = supportActionBar ?: return
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_logout)
    }

    fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().also {
            // The tag is the fragment's simple class name; commit schedules the transaction rather
            // than running it at once.
            it.replace(containerId, fragment, fragment.javaClass.simpleName)
            it.commit()
        }
    }

    /**
     * Logout for timeouts and session errors: the message goes to the login screen with
     * EXTRA_HAS_MESSAGE true, and LOGGED_OUT is emitted inside clearSession.
     */
    fun logoutWithMessage(message: String) {
        AnalyticsLogger.logEvent("logout")
        SessionFragment.postLogoutEvent()
        PubNubManager.instance.apply {
            unsubscribeAll()
            removeChatPushChannel()
            unsubscribeTicketChannel()
            removeTicketPushToken()
        }
        NetworkUtils.clearCache()
        clearSession()
        // Written after clearSession's PrefsStore.clear, so this false value survives the wipe.
        PrefsStore.putBooleanValue("is_home_loaded", false)

        val intent = Intent(this, DriverLoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK finishes every activity in the task, so back cannot return to
        // the signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(AppConstants.EXTRA_MESSAGE, message)
        intent.putExtra(AppConstants.EXTRA_HAS_MESSAGE, true)
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, android.R.anim.fade_out).toBundle()
        startActivity(intent, options)
    }

    fun observeLegChangeAlert(viewModel: PdfViewModel) {
        // Each value emitted by fileName is used as the leg-change message text; with this
        // activity as owner, updates arrive only while it is started.
        viewModel.fileName.observe(this, Observer { orderInfo ->
            AnalyticsLogger.logEvent("leg_change_alert")
            AppLogger.logSimpleEvent(tag = "leg_change_alert", message = "Received order leg change alert")
            showLegChangeAlert(orderInfo)
        })
    }

    fun setToolbarTitleResource(titleResID: Int) {
        // Layouts without ViewIds.toolbar_title are left unchanged; the view found is assumed to
        // be a TextView.
        if (findViewById<View>(ViewIds.toolbar_title) != null) {
            (findViewById<View>(ViewIds.toolbar_title) as TextView).setText(getString(titleResID))
        }
    }

    fun setToolbarTitle(title: String) {
        if (findViewById<View>(ViewIds.toolbar_title) != null) {
            (findViewById<View>(ViewIds.toolbar_title) as TextView).text = title
        }
    }

    override fun onResume() {
        if (this.applicationContext != null) {
            val context = this.applicationContext
            // Preferences are fetched again on each resume in MODE_MULTI_PROCESS, before
            // super.onResume and the observer below read from PrefsStore.
            PrefsStore.prefs = context.getSharedPreferences("sandman_driver", Context.MODE_MULTI_PROCESS)
        }
        super.onResume()
        // Paired with removeObservers in onPause, so each resume adds one observer; LiveData hands
        // a new observer its latest value, which showLegChangeAlert filters out.
        baseViewModel.let { observeLegChangeAlert(it) }
    }

    fun showAlertDialog(msg: String) {
        // Nothing is shown once the activity is finishing or for an empty message.
        if (isFinishing || TextUtils.isEmpty(msg)) return
        val dialogFragment = AlertDialogFragment.newErrorInstance("alert_dialog", msg)
        dialogFragment.show(supportFragmentManager, "DialogTag")
    }

    fun showLegChangeAlert(message: String) {
        // The last shown message is stored, so the same text again, such as the latest value
        // redelivered on resume, opens no second dialog; a changed message replaces it.
        if (PrefsStore.getString("order_location_change_message") == message) return
        PrefsStore.putStringValue("order_location_change_message", message)
        val title = getString(R.string.leg_changed_title)
        val positiveBtnText = getString(R.string.leg_changed_positive_button)
        // Confirming posts SyncEvent(true) through LegChangeListener.
        showConfirmDialog(title, message, positiveBtnText, cancelText = null, listener = LegChangeListener())
    }

    fun showOkAlert(message: String) {
        val positiveBtnText = getString(R.string.alert_ok)
        // Named arguments in a different order; pressing OK logs out through
        // SessionExpiredListener with the same message.
        showConfirmDialog(listener = SessionExpiredListener(this, message), title = "", message = message, positiveBtnText = positiveBtnText, cancelText = "")
    }

    /**
     * Only the positive click acts, posting a SyncEvent on the default EventBus for any
     * subscriber.
     */
    class LegChangeListener : DialogEventListener {
        override fun onCancelClick(dialogFragmentTag: String) {}

        override fun onPositiveClick(dialogFragmentTag: String) {
            EventBus.getDefault().post(SyncEvent(true))
        }
    }

    fun showConfirmDialog(title: String, message: String, positiveBtnText: String,
                          cancelText: String?, listener: DialogEventListener) {
        // The helper behind every confirm-style dialog: it skips finishing activities and empty
        // messages and turns showIcon off before showing.
        if (isFinishing || TextUtils.isEmpty(message)) return
        val dialogFragment = AlertDialogFragment.newInstance("alert_dialog", title, message, positiveBtnText, cancelText)
        dialogFragment.setDialogEventListener(listener)
        dialogFragment.showIcon = false
        dialogFragment.show(supportFragmentManager, "DialogTag")
    }

    override fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as
        // disconnected.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    override fun getNoNetworkMessage(): String {
        return getString(R.string.no_network)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up button is handled, and pre-loading drivers get a MapEvent instead of a
        // logout prompt. For others, the positive slot shows the negative_button string and the
        // cancel slot the logout_positive_button string, so LogoutListener logs out from
        // onCancelClick.
        if (item.itemId == android.R.id.home) {
            if (PrefsStore.getString("driver_type") == "pre-loading") {
                EventBus.getDefault().post(MapEvent())
            } else {
                val title = getString(R.string.logout_title)
                val message = getString(R.string.logout_description)
                val positiveBtnText = getString(R.string.negative_button)
                showConfirmDialog(title, message, positiveBtnText, getString(R.string.logout_positive_button), LogoutListener(this))
            }
        }
        // super is returned in every case, so the up press is not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Removes every fileName observer this activity owns, undoing the one added in onResume.
        baseViewModel.fileName.removeObservers(this)
    }

    /**
     * Logout from the toolbar prompt: the same teardown as logoutWithMessage, but LOGGED_OUT is
     * also posted here before the PubNub teardown, and the login screen is told there is no
     * message.
     */
    private fun performLogout() {
        AnalyticsLogger.logEvent("logout")
        SessionFragment.postLogoutEvent()
        AppState.loginState.onNext(AuthStatus.LOGGED_OUT)
        PubNubManager.instance.apply {
            unsubscribeAll()
            removeChatPushChannel()
            unsubscribeTicketChannel()
            removeTicketPushToken()
        }
        NetworkUtils.clearCache()
        clearSession()
        PrefsStore.putBooleanValue("is_home_loaded", false)
        val intent = Intent(this, DriverLoginActivity::class.java)
        intent.putExtra(AppConstants.EXTRA_HAS_MESSAGE, false)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, android.R.anim.fade_out).toBundle()
        startActivity(intent, options)
    }

   /**
    * A field initializer, so the receiver exists before onCreate registers it; both actions lead
    * to the same timeout logout.
    */
   private val sessionTimeoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                AppConstants.ACTION_SESSION_TIMEOUT -> logoutWithMessage(getString(R.string.session_time_out_message))
                "SESSION_TIME_OUT" -> logoutWithMessage(getString(R.string.session_time_out_message))
            }
        }
    }

    /** OK of a session-expired / forced-logout alert: logs out and shows [message] on the login screen. */
    class SessionExpiredListener(private val activity: BaseActivity, private val message: String) : DialogEventListener {
        /**
         * Only the OK button logs out; the cancel click does nothing.
         */
        override fun onPositiveClick(dialogFragmentTag: String) {
            activity.logoutWithMessage(message)
        }

        override fun onCancelClick(dialogFragmentTag: String) {}
    }

    /**
     * Logout runs on onCancelClick, the button that onOptionsItemSelected labels with
     * logout_positive_button; the positive click does nothing here.
     */
    class LogoutListener(private val activity: BaseActivity) : DialogEventListener {
        override fun onPositiveClick(dialogFragmentTag: String) {}

        override fun onCancelClick(dialogFragmentTag: String) {
            activity.performLogout()
        }
    }

    class FcmTokenListener(val activity: BaseActivity) : OnCompleteListener<InstanceIdResult> {
        /**
         * Read when clearSession builds the listener, before AppState.reset clears driverInfo, so
         * the id is still there when the token arrives; a null id is passed on as is.
         */
        private val deviceId = AppState.driverInfo?.deviceId

        override fun onComplete(task: Task<InstanceIdResult>) {
            // A failed task or a missing token unregisters nothing.
            if (!task.isSuccessful)
                return

            val token = task.result?.token
            if (token != null) {
                activity.baseViewModel.unregisterToken(userId = deviceId, token = token)
            }
        }
    }

    // The same toolbar, title and dialog helpers under the names HomeActivity calls them by
    fun initToolbar() = setupToolbarNavigation()

    fun setTitleFromRes(titleResID: Int) = setToolbarTitleResource(titleResID)

    fun showLegChangedAlert(message: String) = showLegChangeAlert(message)

    /**
     * The String and String? overloads share one JVM signature, so this one needs its own JVM
     * name; a non-null String argument picks the other overload, and null shows nothing.
     */
    @JvmName("showLegChangeAlertIfAny")
    fun showLegChangeAlert(message: String?) {
        if (message != null) showLegChangeAlert(message)
    }

    /** A titled alert with a cancel and a positive button; [listener] gets the click. */
    fun showAlertDialog(title: String, message: String, cancelText: String, positiveBtnText: String,
                        listener: DialogEventListener) =
        showConfirmDialog(title, message, positiveBtnText, cancelText, listener)

    /** The driver's session is over: an OK alert with [message], then logout to the login screen. */
    fun showSessionTimeoutDialog(message: String) {
        if (isFinishing || TextUtils.isEmpty(message)) return
        // Looks for a dialog already under the SessionTimeOut tag, so repeated session expiries
        // open only one.
        if (supportFragmentManager.findFragmentByTag("SessionTimeOut") != null) return
        val dialogFragment = AlertDialogFragment.newInstance("session_time_out", "", message, getString(R.string.alert_ok))
        dialogFragment.setDialogEventListener(SessionExpiredListener(this, message))
        dialogFragment.showIcon = false
        dialogFragment.show(supportFragmentManager, "SessionTimeOut")
    }

    /** Progress dialog and error alerts (session errors log out) of [viewModel]. */
    fun observeViewModel(viewModel: PdfViewModel) {
        // Dropping this activity's earlier observers first keeps repeated calls from stacking
        // duplicate loaders and alerts.
        viewModel.loadState.removeObservers(this)
        viewModel.errorEvent.removeObservers(this)
        viewModel.loadState.observe(this, LoadingObserver<Any>(this))
        viewModel.errorEvent.observe(this, ErrorObserver<Any>(this))
    }

    /**
     * Logs the throwable as an Exception, wrapping any other Throwable, and appends its stack
     * trace under a header to the error log. It then passes the throwable to the earlier handler;
     * a null throwable is neither logged nor forwarded.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable?) {
        throwable?.let {
            AppLogger.logException(it as? Exception ?: Exception(it))
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            it.printStackTrace(pw)
            val errorMsg = "************ CAUSE OF ERROR ************\n\n"
            AppLogger.appendToErrorLog(errorMsg + sw.toString())
            previousHandler?.uncaughtException(thread, it)
        }
    }

    private companion object {
        /**
         * Shared by all BaseActivity instances, so the first non-BaseActivity handler survives
         * activity recreation.
         */
        var previousHandler: Thread.UncaughtExceptionHandler? = null
    }

}

/** [PdfViewModel.unregisterToken] with the device id named userId. */
private fun PdfViewModel.unregisterToken(userId: String?, token: String) = unregisterToken(deviceId = userId, token = token)
