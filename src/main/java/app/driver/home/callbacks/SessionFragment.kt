/*
 * Base fragment for the driver screens. It shows alert, info and progress dialogs as child
 * fragments, checks for app updates, and runs logout. Each resume fetches Remote Config, whose
 * listener may upload logs. Logout goes through an analytics event, a TimerEvent post, push
 * channel unsubscribes, a preload clear and clearSessionData, which deletes stored data by driver
 * type and then wipes all preferences, so only preference writes made after it survive. The
 * forceUpdateShowing flag is set by checkForceUpdate and mirrored through ConnectionState events,
 * and it keeps a second update check from starting while one is pending.
 */
package app.driver.home.callbacks

import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.log.UpdateChecker
import app.state.AppState
import app.event.ConnectionState
import app.auth.AuthStatus
import app.state.ErrorEvent
import app.division.LoadState
import app.event.TimerEvent
import app.bubble.service.ConnectionHolder
import app.constants.AppConstants
import app.dialog.ProgressDialogFragment
import app.division.PdfViewModel
import app.auth.PubNubManager
import app.log.PrefsStore
import app.log.AnalyticsLogger
import app.driver.offline.DriverRepository
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.android.gms.tasks.TaskExecutors
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

/**
 * Open so that screens can subclass it. As an UpdateChecker.UpdateListener it receives the outcome
 * of checkForceUpdate through onNoUpdateNeeded or onUpdateRequired.
 */
open class SessionFragment : Fragment(), UpdateChecker.UpdateListener {

    /**
     * True from the start of an update check until the user taps remind later. A forced update
     * offers no remind later, so after one the flag stays true and checkForceUpdate does nothing.
     */
    private var forceUpdateShowing = false

    /**
     * Built on the first getViewModel call and scoped to this fragment through
     * ViewModelProvider(this), so repeated calls return the same PdfViewModel.
     */
    private val viewModelLazy: Lazy<PdfViewModel> = lazy { ViewModelProvider(this).get(PdfViewModel::class.java) }
    /**
     * Empty hook for subclasses to set up their screen. It runs after every onViewCreated, so it
     * runs again whenever the view is recreated.
     */
    open fun onFragmentReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so the subclass hook already has the view.
        onFragmentReady()
    }

    /**
     * When a ConnectionState event is delivered, this copies its flag, so every receiver agrees on
     * whether an update dialog is pending. checkForceUpdate and the remind-later button post these
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isForceUpdateShowing(forceUpdateEvent: ConnectionState) {
        this.forceUpdateShowing = forceUpdateEvent.isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showPermissionAlert(title: String, message: String,
                            positiveBtnText: String, cancelText: String,
                            listener: AlertDialogFragment.DialogEventListener) {
        // Each dialog helper checks isAdded first, because childFragmentManager cannot be used on
        // a detached fragment. It also skips an empty message, so blank text never opens an empty
        // dialog.
        if (isAdded && !TextUtils.isEmpty(message)) {
            val alertDialogFragment = AlertDialogFragment
                    .newInstance("alert_dialog", title, message, positiveBtnText, cancelText)
            alertDialogFragment.dialogEventListener = listener
            alertDialogFragment.showIcon = false
            // Shown without an icon under its own tag, so the fragment manager can find it.
            alertDialogFragment.show(childFragmentManager, "Permission_required")
        }
    }
    fun showAssignmentChangeAlert(title: String, message: String,
                                  positiveBtnText: String, cancelText: String,
                                  listener: AlertDialogFragment.DialogEventListener) {
        if (isAdded && !TextUtils.isEmpty(message)) {
            val alertDialogFragment = AlertDialogFragment
                    .newInstance("alert_dialog", title, message, positiveBtnText, cancelText)
            alertDialogFragment.dialogEventListener = listener
            alertDialogFragment.showIcon = false
            // The same tag is reused by showAlertWithoutCancel.
            alertDialogFragment.show(childFragmentManager, "Assignment_Change")
        }
    }
    fun showAlertWithoutCancel(title: String, message: String,
                               positiveBtnText: String, cancelText: String?,
                               listener: AlertDialogFragment.DialogEventListener?) {
        if (isAdded && !TextUtils.isEmpty(message)) {
            val alertDialogFragment = AlertDialogFragment
                    .newInstance("alert_dialog", title, message, positiveBtnText, null)
            // A null listener leaves dialogEventListener unset.
            listener?.let { alertDialogFragment.dialogEventListener = it }
            alertDialogFragment.showIcon = false
            alertDialogFragment.show(childFragmentManager, "Assignment_Change")
        }
    }
    fun showAlertDialog(title: String, message: String,
                        positiveBtnText: String, cancelText: String,
                        listener: AlertDialogFragment.DialogEventListener) {
        if (isAdded && !TextUtils.isEmpty(message)) {
            val alertDialogFragment = AlertDialogFragment
                    .newInstance("alert_dialog", title, message, positiveBtnText, cancelText)
            alertDialogFragment.dialogEventListener = listener
            // Unlike the other button helpers, it leaves showIcon at the dialog's own setting.
            alertDialogFragment.show(childFragmentManager, "DialogTag")
        }
    }
    fun getViewModel() = viewModelLazy.value

    fun showInfoDialog(title: String, msg: String) {
        if (isAdded && !TextUtils.isEmpty(msg)) {
            // Arguments come from createArguments with both button texts null instead of
            // newInstance. The dialog is shown under the shared DialogTag.
            val alertDialogFragment = AlertDialogFragment()
            val args = AlertDialogFragment
                    .createArguments("alert_dialog", title, msg, null, null)
            alertDialogFragment.arguments = args
            alertDialogFragment.show(childFragmentManager, "DialogTag")
        }
    }

    fun showMessageDialog(msg: String){
        if (isAdded && !TextUtils.isEmpty(msg)) {
            // Uses the error variant of the dialog, which takes only the message.
            val alertDialogFragment = AlertDialogFragment.newInstanceError("alert_dialog", msg)
            alertDialogFragment.show(childFragmentManager, "DialogTag")
        }
    }
    fun showLogoutAlert(message: String){
        val btnText=getString(R.string.alert_ok)
        // Confirming logs out and then opens the login screen, and cancel does nothing. An empty
        // message shows no dialog at all, because showAlertWithCancel skips it.
        showAlertWithCancel("",message,btnText,"",object : AlertDialogFragment.DialogEventListener{
            override fun onCancelClick(txtMsg: String) {}
            override fun onPositiveClick(txtMsg: String) {
                logoutUser()
                navigateToLogin()
            }
        })
    }

    fun showAlertWithCancel(title: String, message: String, positiveBtnText: String,
                            cancelText: String, listener: AlertDialogFragment.DialogEventListener) {
        // Uses isNotEmpty instead of TextUtils, which gives the same result for the non-null
        // String it takes.
        if (isAdded && message.isNotEmpty()) {
            val alertDialogFragment = AlertDialogFragment
                    .newInstance("alert_dialog", title, message, positiveBtnText, cancelText)
            alertDialogFragment.dialogEventListener = listener
            alertDialogFragment.showIcon = false
            alertDialogFragment.show(childFragmentManager, "DialogTag")
        }
    }
    fun showTitledMessage(title: String, msg: String) {
        if (isAdded && !TextUtils.isEmpty(msg)) {
            val alertDialogFragment = AlertDialogFragment.newInstanceWithTitle("alert_dialog", title, msg)
            alertDialogFragment.show(childFragmentManager, "DialogTag")
        }
    }
    fun showNoNetworkAlert() {
        val title = getString(R.string.no_network_title)
        val msg = getString(R.string.no_network)
        showTitledMessage(title, msg)
    }
    fun observeSessionState(pdfViewModel: PdfViewModel) {
        // The fragment is the lifecycle owner, so events arrive only while it is started and stop
        // once it is destroyed. Each event is handed to an ErrorAlertHandler bound to this
        // fragment.
        pdfViewModel.errorEvent.observe(this, Observer<ErrorEvent?> { errorEvent -> errorEvent?.consume(ErrorAlertHandler(this)) })
    }
    fun observeLoadingState(pdfViewModel: PdfViewModel) {
        pdfViewModel.loadState.observe(this, Observer<LoadState?> { loadState ->
            if (loadState != null) {
                // LOADING opens one progress dialog, and the tag lookup keeps a repeated LOADING
                // from stacking a second one. Any other state dismisses the dialog if it is found,
                // and null is ignored.
                if (loadState == LoadState.LOADING) {
                    val fragmentManager = childFragmentManager
                    if (fragmentManager.findFragmentByTag("tag_progress_dialog_fragment") == null) {
                        val progressDialogFragment = ProgressDialogFragment()
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        progressDialogFragment.show(
                                fragmentTransaction,
                                "tag_progress_dialog_fragment"
                        )
                    }
                } else {
                    val fragmentManager = childFragmentManager
                    val progressDialogFragment = fragmentManager
                            .findFragmentByTag("tag_progress_dialog_fragment")
                    // The type check guards against a different fragment registered under the same
                    // tag.
                    if (progressDialogFragment != null && progressDialogFragment is ProgressDialogFragment) {
                        progressDialogFragment.dismiss()
                    }
                }
            }
        })
    }
    /**
     * Leaves forceUpdateShowing as checkForceUpdate set it.
     */
    override fun onNoUpdateNeeded() {
    }

    override fun onUpdateRequired(isForceUpdate: Boolean, updateUrl: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.run {
            setTitle(R.string.version_alert_title)
            // A forced update gets its own message and, below, no remind-later button. With
            // setCancelable(false), the update button is then the only way to leave the dialog.
            setMessage(if (isForceUpdate) R.string.force_update_dialog_message else R.string.version_alert_message)
            setCancelable(false)
            setPositiveButton(R.string.version_alert_ok){ dialog, which->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                // Opens updateUrl with ACTION_VIEW in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent, null)
            }
            if(!isForceUpdate){
                setNegativeButton(R.string.version_alert_remind_later) { dialog: DialogInterface?, which: Int ->
                    forceUpdateShowing = false
                    // Clears the flag and broadcasts it, so a later checkForceUpdate can check
                    // again.
                    EventBus.getDefault().post(ConnectionState(forceUpdateShowing))
                    dialog?.dismiss()
                }
            }
        }
        val alertDialog = builder.create()
        // Skipped while the activity is finishing, where showing a dialog could fail.
        if (!requireActivity().isFinishing && !alertDialog.isShowing)
            alertDialog.show()
    }

    override fun onResume() {
        super.onResume()
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetches on every resume, but values fetched less than 300 seconds ago are served from
        // cache without a network call. The listener activates them and starts the log upload.
        firebaseRemoteConfig.fetch(300L)
            .addOnCompleteListener(RemoteConfigListener(firebaseRemoteConfig))
    }

    fun checkForceUpdate(){
        // The guard and the flag together let only one check run until the flag is reset. The
        // ConnectionState post tells other subscribers that a check is under way.
        if(forceUpdateShowing) return
        forceUpdateShowing = true
        EventBus.getDefault().post(ConnectionState(forceUpdateShowing))
        // The result arrives later through onNoUpdateNeeded or onUpdateRequired.
        UpdateChecker(requireActivity(), this).checkForUpdate()
    }
    /**
     * Clearing session data
     */
    fun clearSessionData() {
        // Marks the user as logged out before any data is removed.
        AppState.loginState.value=AuthStatus.LOGGED_OUT


        val bubbleSessionUtil = ConnectionHolder(BaseApplication.getInstance().applicationContext)
        bubbleSessionUtil.binder.unsubscribe()
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The push token lookup completes on the main thread and is handled by PushTokenListener.
        firebaseInstanceId.instanceId
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, PushTokenListener(this))

        // driver_type must be read here, before the preferences are cleared below. Only CMS, OC
        // and pre-loading pick a cleanup, so a missing or other value deletes no cached data.
        val preference=PrefsStore.prefs?.getString("driver_type",null)
        if(preference== "CMS"){
            getViewModel().clearCache()
        } else if(PrefsStore.prefs?.getString("driver_type",null)== "OC"){
            getViewModel().clearLocalData()
        }else if(PrefsStore.prefs?.getString("driver_type",null)== "pre-loading"){
            getViewModel().deleteAllData()
        }

        // Runs before AppState.reset(), while driverInfo can still be read.
        AppState.driverInfo?.let { getViewModel().deleteDriverInfo(it) }
        getViewModel().deleteErrorLog()

        AppState.reset()
        // Removes every preference, including driver_type. Callers write is_home_loaded after this
        // call, so that value is kept.
        PrefsStore.prefs?.edit()?.run {
            clear()
            apply()
        }
    }

    fun logoutUser() {
        // Returns at once while postLogoutEvent is delivering its TimerEvent. A logout triggered
        // from that event therefore does not run this sequence again inside the outer logout.
        if (loggingOut) return
        AnalyticsLogger.logEvent("logout")
        postLogoutEvent()
        AppState.loginState.value=AuthStatus.LOGGED_OUT


        PrefsStore.prefs?.edit()?.apply {
            putLong("last_message_timetoken", 0L)
            apply()
        }

        // Leaves the chat and ticket channels and removes their push registrations.
        PubNubManager.unsubscribeAll()
        PubNubManager.removeChatPushChannel()
        PubNubManager.unsubscribeTicketChannel()
        PubNubManager.removeTicketPushToken()

        DriverRepository.clearPreloadData()
        // Runs after the unsubscribes. It wipes the preferences, so the is_home_loaded write below
        // is the value that remains.
        clearSessionData()

        PrefsStore.prefs?.edit()?.run {
            putBoolean("is_home_loaded",false)
            apply()
        }
    }
    fun navigateToLogin() {

        val registerIntent = Intent(activity, DriverLoginActivity::class.java)
        // clear all history stack and start new activity
        registerIntent.putExtra(AppConstants.EXTRA_FROM_LOGOUT, false)
        // Clearing the task removes every screen of the session, so back cannot return to it.
        registerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // activity!! throws if the fragment is detached when this is called.
        val options = ActivityOptions.makeCustomAnimation(activity!!, R.anim.slide_in_from_right, android.R.anim.fade_out)
        startActivity(registerIntent, options.toBundle())
    }

    /**
     * Same cleanup as logoutUser but without the loggingOut guard, and clearSessionData runs
     * before the unsubscribes. It then opens the login screen itself, carrying the message.
     */
    fun logoutWithMessage(message: String) {
        AnalyticsLogger.logEvent("logout")
        postLogoutEvent()
        clearSessionData()

        PubNubManager.unsubscribeAll()
        PubNubManager.removeChatPushChannel()
        PubNubManager.unsubscribeTicketChannel()
        PubNubManager.removeTicketPushToken()

        DriverRepository.clearPreloadData()
        PrefsStore.prefs?.edit()?.run {
            putBoolean("is_home_loaded",false)
            apply()
        }

        val registerIntent = Intent(activity, DriverLoginActivity::class.java)
        // clear all history stack and start new activity
        registerIntent.putExtra(AppConstants.EXTRA_LOGOUT_MESSAGE, message)
        // Sends true along with the message, where navigateToLogin sends false.
        registerIntent.putExtra(AppConstants.EXTRA_FROM_LOGOUT, true)
        registerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        val options = ActivityOptions.makeCustomAnimation(activity!!, R.anim.slide_in_from_right, android.R.anim.fade_out)
        startActivity(registerIntent, options.toBundle())

    }
    /**
     * Does nothing without a view or an attached activity. The view's window token tells the input
     * manager which window to hide the keyboard from.
     */
    fun hideKeyboard() {
        val view = view
        if (view != null) {
            activity?.run {
                val imm =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
    // The same dialogs and observers under the names the tabs call them by
    fun showAlert(title: String, message: String, positiveBtnText: String, cancelText: String,
                  listener: AlertDialogFragment.DialogEventListener) =
        showAlertDialog(title, message, positiveBtnText, cancelText, listener)

    fun showTitledAlert(title: String, message: String, positiveBtnText: String, cancelText: String,
                        listener: AlertDialogFragment.DialogEventListener) =
        showAlertDialog(title, message, positiveBtnText, cancelText, listener)

    /**
     * showConfirmAlert and showAlertWithListener go through showAlertWithCancel, so unlike
     * showAlert and showTitledAlert their dialogs have no icon.
     */
    fun showConfirmAlert(title: String, message: String, positiveBtnText: String, cancelText: String,
                         listener: AlertDialogFragment.DialogEventListener) =
        showAlertWithCancel(title, message, positiveBtnText, cancelText, listener)

    fun showAlertWithListener(title: String, message: String, positiveBtnText: String, cancelText: String,
                              listener: AlertDialogFragment.DialogEventListener) =
        showAlertWithCancel(title, message, positiveBtnText, cancelText, listener)

    /** [showAlertWithCancel] with the cancel text named negativeBtnText and the listener named listener or dialogInterface. */
    fun showAlertWithCancel(title: String, message: String, positiveBtnText: String, negativeBtnText: String,
                            listener: AlertDialogFragment.DialogEventListener? = null,
                            dialogInterface: AlertDialogFragment.DialogEventListener? = null) =
        showAlertWithCancel(title, message, positiveBtnText, negativeBtnText, listener ?: dialogInterface ?: NoOpDialogListener())

    /**
     * Starts an update check unless one is already pending.
     */
    fun onScreenShown() = checkForceUpdate()

    /**
     * Three names for one error observer. Each call adds a new Observer, so calling more than one
     * on the same view model runs the handler more than once per event.
     */
    fun observeMessages(pdfViewModel: PdfViewModel) = observeSessionState(pdfViewModel)

    fun observeErrors(pdfViewModel: PdfViewModel) = observeSessionState(pdfViewModel)

    fun observeErrorMessage(pdfViewModel: PdfViewModel) = observeSessionState(pdfViewModel)

    /**
     * Two names for the loading observer. Duplicate registrations each run, but the tag check
     * still keeps a single progress dialog.
     */
    fun observeLoading(pdfViewModel: PdfViewModel) = observeLoadingState(pdfViewModel)

    fun observeProgress(pdfViewModel: PdfViewModel) = observeLoadingState(pdfViewModel)

    companion object {
        const val REQUEST_NONE = 0
        /** True while a logout's TimerEvent is delivered: DashboardFragment's logout on it is part of this logout. */
        internal var loggingOut = false
            // Only postLogoutEvent changes it.
            private set

        /** Posts a logout's TimerEvent (see [loggingOut]). */
        fun postLogoutEvent() {
            // True only for the duration of post. Subscribers that EventBus calls synchronously
            // from post see true, while any it queues for another thread run after the flag is
            // false again.
            loggingOut = true
            EventBus.getDefault().post(TimerEvent())
            loggingOut = false
        }
    }
}
