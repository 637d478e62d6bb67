/*
 * Decides where the app goes at launch: it loads the shared preferences, fetches delivery
 * companies on each resume, and waits for the update check callbacks. When no update is required,
 * or the user postpones an optional one, checkLoginState sends the user to the login screen or,
 * after the location permission step, to initAndNavigateHome. That method restores session flags,
 * requests driver info, starts location tracking and PubNub subscriptions, then opens home. Deep
 * link query values live in companion fields so they outlive this activity and are forwarded to
 * login. onCreate must run first, since every later step reads PrefsStore.prefs.
 */
package com.lorvarix.driver.ui.splash

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.state.AppState
import app.constants.AppConstants
import app.driver.offline.DriverRepository2
import app.auth.PubNubManager
import app.driver.home.callbacks.BaseActivity
import app.assignment.update.LocationHelper
import app.startup.DeliveryCompanyErrorHandler
import app.startup.DeliveryCompanySuccessHandler
import app.startup.StartupErrorLogger as DriverInfoErrorHandler
import app.startup.DriverInfoStore as DriverInfoSuccessHandler
import app.startup.SplashDataObserver
import app.startup.StartupViewModel
import app.startup.TokenErrorLogger as TruckDriverInfoErrorHandler
import app.startup.DriverInfoCacheStore as TruckDriverInfoSuccessHandler
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.UpdateChecker
import app.driver.core.utils.callback.NetworkCallback
import com.lorvarix.driver.location.LocationTracker
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashActivity : BaseActivity(), UpdateChecker.UpdateListener {
    /**
     * Created on first access and scoped to this activity; its repository serves the driver info
     * requests.
     */
    val viewModel: StartupViewModel by lazy {
        ViewModelProviders.of(this).get(StartupViewModel::class.java)
    }
    /**
     * Limits the permission prompt to one request per activity instance; once set, a later
     * checkLoginState without permission does nothing.
     */
    var permissionRequested = false

    /**
     * Static, so values stay readable after this activity finishes; they start as empty strings
     * but become null when a parsed intent lacks the parameter.
     */
    companion object {
        // Deep link params
        public var deepLinkParamFirst: String? = ""
        public var deepLinkParamSecond: String? = ""
        public var deepLinkParamThird: String? = ""
    }

    /**
     * Overwrites all three values from the intent's data URI; a null intent leaves earlier values
     * untouched, while missing data or a missing key stores null.
     */
    fun parseIntentParams(intent: Intent?) {
        intent?.let {
            val lastPathSegment = it.data?.getQueryParameter(AppConstants.KEY_DEEP_LINK_FIRST)
            deepLinkParamFirst = lastPathSegment
            val secondParam = it.data?.getQueryParameter(AppConstants.KEY_DEEP_LINK_SECOND)
            deepLinkParamSecond = secondParam
            val thirdParam = it.data?.getQueryParameter(AppConstants.KEY_DEEP_LINK_THIRD)
            deepLinkParamThird = thirdParam
        }
    }

    /**
     * A stored token and driver id count as logged in; without both, delivery company id, truck
     * number and mobile number must all be non-empty. For example, a token with no driver id and
     * no mobile number ends at navigateToLogin.
     */
    fun checkLoginState() {
        val isLogin = (!PrefsStore.prefs?.getString("sandman_token", null)
            .isNullOrEmpty()
                && !PrefsStore.prefs?.getString("driver_id", null)
            .isNullOrEmpty())
        if (!isLogin) {
            val hasTruckNo = !PrefsStore.prefs?.getString("delivery_company_id", null)
                .isNullOrEmpty()
            if (!hasTruckNo) {
                navigateToLogin()
                return
            }
            val hasCompanyId = !PrefsStore.prefs?.getString("track_no", null)
                .isNullOrEmpty()
            if (!hasCompanyId) {
                navigateToLogin()
                return
            }
            val hasMobileNum = !PrefsStore.prefs?.getString("mobile_number", null)
                .isNullOrEmpty()
            if (!hasMobileNum) {
                navigateToLogin()
                return
            }
        }
        if (NetworkUtils.shouldNavigateToLogin()) {
            navigateToLogin()
        } else {
            //Start Home Activity
            val locationHelper = LocationHelper(this)
            val hasLocationPermission = locationHelper.hasLocationPermission()
            if (!hasLocationPermission) {
                if (!permissionRequested) {
                    // Home opens only from this callback, so navigation waits for the permission
                    // flow to complete.
                    NetworkUtils.requestLocationPermission(this, object : NetworkCallback {
                        override fun onComplete() {
                            initAndNavigateHome()
                        }
                    })
                    permissionRequested = true
                }
            } else {
                initAndNavigateHome()
            }
        }
    }

    /**
     * Sends the login flag as false plus the current deep link values, then finishes so splash
     * leaves the back stack.
     */
    fun navigateToLogin() {
        val intent = Intent()
        intent.setClass(this, DriverLoginActivity::class.java)
        intent.putExtra(AppConstants.EXTRA_LOGIN_FLAG, false)
        intent.putExtra(AppConstants.KEY_DEEP_LINK_FIRST, deepLinkParamFirst)
        intent.putExtra(AppConstants.KEY_DEEP_LINK_SECOND, deepLinkParamSecond)
        intent.putExtra(AppConstants.KEY_DEEP_LINK_THIRD, deepLinkParamThird)
        startActivity(Intent(intent))
        finish()
    }

    fun initAndNavigateHome() {
        // Missing flags fall back to enabled = true and sessionActive = false, so a device with no
        // stored flags takes the driver id branch.
        AppState.enabled = PrefsStore.getBoolean("is_cms_driver_login") ?: true
        AppState.sessionActive = PrefsStore.getBoolean("is_cms_water_driver_login") ?: false
        val truckNo = PrefsStore.getString("track_no") ?: ""
        val companyId = PrefsStore.getString("delivery_company_id") ?: ""
        val companyName = PrefsStore.getString("delivery_company_name") ?: ""
        val mobileNumber = PrefsStore.getString("mobile_number") ?: ""
        // With the flag off, driver info is looked up by truck, company and mobile number, passing
        // empty strings for missing preferences; work runs on io and results arrive on the main
        // thread.
        if (!AppState.enabled) {
            viewModel.repository.getDriverInfoByTruck(truckNo, companyId, companyName, mobileNumber)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(TruckDriverInfoSuccessHandler.INSTANCE, TruckDriverInfoErrorHandler(viewModel))
        } else {
            val driverId = PrefsStore.prefs?.getString("driver_id", null)
            // With no stored driver id no request is made, yet the rest of startup still runs.
            driverId?.let {
                viewModel.repository.getDriverInfoById(driverId)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(DriverInfoSuccessHandler.INSTANCE, DriverInfoErrorHandler(viewModel))
            }
            // Overrides the dashboard tab set in onCreate.
            if (AppState.sessionActive) {
                AppState.selectedTab = R.id.navigation_location
            }
        }
        val locationTracker = LocationTracker()
        // Uses the application context because this activity finishes below.
        locationTracker.start(this@SplashActivity.applicationContext)
        //Init pubnub
        val pubNubManager = PubNubManager.instance
        pubNubManager.init()
        pubNubManager.subscribeChatChannel()
        pubNubManager.addChatPushChannel()

        // Both ticket subscriptions depend on a stored ticket channel id.
        if (!PrefsStore.getString("pn_ticket_channel_id").isNullOrEmpty()) {
            pubNubManager.subscribeTicketChannel()
        }
        if (!PrefsStore.getString("pn_ticket_channel_id").isNullOrEmpty()) {
            pubNubManager.subscribeTicketPushToken()
        }
        NetworkUtils.initialize()

        NetworkUtils.onAppStarted()
        //Done loading
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Must be assigned before any PrefsStore read in this class.
        PrefsStore.prefs = applicationContext.getSharedPreferences("sandman_driver", Context.MODE_MULTI_PROCESS)
        AppState.selectedTab = R.id.navigation_dashboard
        // Bound to this activity's lifecycle and fed by the handlers subscribed in onResume.
        viewModel.deliveryCompanies.observe(this, SplashDataObserver(this))
        parseIntentParams(intent)
    }

    public override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        parseIntentParams(newIntent)
    }

    override fun onResume() {
        super.onResume()
        // Requested again on every resume; success and error handlers both report into the view
        // model.
        DriverRepository2.getInstance().getDeliveryCompanies().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeliveryCompanySuccessHandler(viewModel),
                DeliveryCompanyErrorHandler(viewModel)
            )
    }

    /**
     * Builds a non-cancelable dialog: a forced update offers only the button that opens updateUrl
     * in a new task, while an optional one adds remind-later, which continues with
     * checkLoginState.
     */
    override fun onUpdateRequired(isForceUpdate: Boolean, updateUrl: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.version_alert_title)
        builder.setMessage(if (isForceUpdate) R.string.force_update_dialog_message else R.string.version_alert_message)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.version_alert_ok,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                }
            })
        if (!isForceUpdate) {
            builder.setNegativeButton(R.string.version_alert_remind_later,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        checkLoginState()
                    }
                })
        }
        val dialog: Dialog = builder.create()
        // Showing a dialog for a finishing activity would fail, so it is skipped then.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Continues straight to login routing when the installed version is acceptable.
     */
    override fun onNoUpdateNeeded() {
        checkLoginState()
    }
}
