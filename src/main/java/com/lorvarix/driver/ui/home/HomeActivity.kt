/*
 * Hosts the driver's home screen: a bottom navigation bar that switches between dashboard,
 * location, messages, scorecard and help fragments, together with day/night theming, location
 * tracking, notification bubbles and app update prompts. onCreate restores the driver type and
 * driver info, fetching the info when none is cached, then builds the LocationHelper and its
 * request. onStart and onStop pair the EventBus registration, two broadcast receivers and the
 * is_killed flag. Tab taps go through onNavigationItemSelectedListener into navigateTo, which
 * hides the current fragment and shows or adds the one for the new tag, recording currentTag and
 * currentFragment on the activity. AppSession and PrefsStore hold the shared state (night mode,
 * selected tab, driver flags, bubble type) that the event handlers and lifecycle methods read and
 * write.
 */
package com.lorvarix.driver.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.state.AppState as AppSession
import app.bubble.service.BubbleServiceBinder as BubblesManager
import app.constants.AppConstants
import app.event.ConnectionState as AppStateEvent
import app.event.SessionEvent as BadgeCountEvent
import app.event.TripEvent as CurrentLocationEvent
import app.common.core.events.DayNightModeEvent
import app.event.DriverStatusEvent
import app.event.GeofenceEvent
import app.event.LocationEvent
import app.event.ObserveMessage as MessageObserverEvent
import app.event.NetworkChangeEvent
import app.event.NewMessage as NewMessageEvent
import app.event.AssignmentsLoaded as OCAssignmentListEvent
import app.event.OrderEvent
import app.event.SwitchBottomBar
import app.event.TripEvent
import app.event.UpdateEvent
import app.auth.AuthStatus as DriverStatus
import app.driver.home.callbacks.AlertDialogFragment
import app.driver.home.callbacks.BaseActivity
import app.assignment.ui.DashboardFragment
import app.assignment.ui.DashboardFragment2
import app.assignment.ui.DriverInfoConsumer
import app.assignment.ui.ErrorLogConsumer
import app.assignment.ui.PreloadingDashboardFragment
import app.help.HelpFragment
import app.assignment.update.AssignmentViewModel
import app.assignment.update.DriverInfoObserver
import app.assignment.update.LastLocationCallback
import app.assignment.update.LocationHelper
import app.assignment.update.LocationHelperHolder
import app.assignment.update.SettingsResetListener
import app.assignment.update.UnreadMessageObserver
import app.location.viewer.LocationPagerFragment
import app.chat.MessageFragment
import app.payroll.scorecard.ScoreCardFragment
import app.log.AppLogger
import app.log.ChatUtils
import app.log.ConnectivityReceiver
import app.log.DayNightHelper
import app.log.AnalyticsLogger as EventTracker
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import app.log.UpdateChecker
import app.driver.offline.DriverRepository

import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.sandmandriver.R
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.android.synthetic.main.activity_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.leolin.shortcutbadger.ShortcutBadger
import net.grandcentrix.tray.AppPreferences
import net.grandcentrix.tray.core.ItemNotFoundException

class HomeActivity : BaseActivity(), UpdateChecker.UpdateListener {

    /**
     * Tag of the fragment navigateTo last showed. It is null until the first tab opens.
     * showDriverInfo uses that to run setupBottomNavigation only once, and the badge code uses it
     * to skip the badge while messages is current.
     */
    internal var currentTag: String? = null
    /**
     * Set in onCreateOptionsMenu. Until the menu is built it stays null, so the receiver's icon
     * updates are skipped.
     */
    private var dayNightMenuItem: MenuItem? = null
    /**
     * Guards onResume so UpdateChecker runs only once. The remind-later button or an AppStateEvent
     * with isShowing false resets it, which lets the next onResume check again.
     */
    private var isUpdateDialogShown: Boolean = false
    /**
     * Built in onCreate. Every lifecycle use goes through ?.let, so a null helper skips all
     * location work.
     */
    private var locationHelper: LocationHelper? = null
    /**
     * Set when onPause removes location updates, and onResume restarts them only while this is
     * true. onStart clears it because it starts updates itself, so a pause followed by stop and
     * start begins updates once, not twice.
     */
    private var locationUpdatesPaused = false

    /**
     * The fragment navigateTo hides before showing the next one.
     */
    internal var currentFragment: Fragment? = null

    private val TAG = HomeActivity::class.java.simpleName

    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0] as the write result and
     * grantResults[1] as the read result.
     */
    private val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Lets onRequestPermissionsResult tell the storage request apart from the LocationHelper's
     * permission request.
     */
    private val storagePermissionRequestCode = 1002

    /**
     * Lazy, so the ViewModel is first fetched in onCreate after super.onCreate. ViewModelProvider
     * returns the same instance across configuration changes such as a night-mode recreation, so
     * its LiveData and disposables outlive a single activity instance.
     */
    private val homeViewModel: AssignmentViewModel by lazy {
        ViewModelProvider(this).get(AssignmentViewModel::class.java)
    }

    /**
     * One instance per tab, created with the activity. navigateTo adds an instance only when no
     * fragment with its tag is already in the manager; otherwise it shows the existing one.
     */
    private val dashboardFragment = DashboardFragment()
    private val ocDashboardFragment = DashboardFragment2()
    private val preloadingDashboardFragment = PreloadingDashboardFragment()
    private val locationPagerFragment = LocationPagerFragment()
    private val messageFragment = MessageFragment()
    private val scoreCardFragment = ScoreCardFragment()
    private val helpFragment = HelpFragment()

    /**
     * Created and registered in onStart, unregistered in onStop.
     */
    private var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Created by initNotificationBubble on its first call and reused after that.
     */
    private var bubblesManager: BubblesManager? = null

    // Handles automatic day/night switching and session time-out broadcasts
    private var dayNightModeReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        // Reads the auto flag fresh on each broadcast, and a missing key throws
        // ItemNotFoundException, which counts as off. The mode changes only when the broadcast
        // carries a NIGHT_MODE extra, auto mode is on, and the requested mode differs from
        // AppSession.isNightMode. The menu icon is then synced to the resulting mode. A time-out
        // broadcast shows its dialog whatever the auto flag says.
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.log(TAG, "Switch day/night mode receiver called")
            if (intent != null) {
                if (intent.action == AppConstants.ACTION_DAY_NIGHT_MODE) {
                    // Rebuilds DayNightHelper.prefs on the application context before reading, so
                    // the read does not depend on earlier setup of that field.
                    DayNightHelper.prefs = BaseApplication.getInstance().applicationContext.let {
                        AppPreferences(it)
                    }
                    val isAutoModeEnabled = try {
                        DayNightHelper.prefs?.getBoolean("IsAutoDayNightModeEnabled") ?: false
                    } catch (e: ItemNotFoundException) {
                        false
                    }
                    // Example: with auto on, a NIGHT_MODE=true extra while in day mode switches to
                    // night. The same broadcast while already in night mode only tracks, logs and
                    // resets the icon.
                    if (intent.hasExtra("NIGHT_MODE") && isAutoModeEnabled) {
                        if (intent.getBooleanExtra("NIGHT_MODE", false)) {
                            EventTracker.track("auto_night_mode")
                            AppLogger.logEvent("auto_night_mode", "Auto night mode switch")
                            if (!AppSession.isNightMode)
                                switchDayNightMode(true)
                        } else {
                            EventTracker.track("auto_day_mode")
                            AppLogger.logEvent("auto_day_mode", "Auto day mode switch")
                            if (AppSession.isNightMode)
                                switchDayNightMode(false)
                        }
                        if (AppSession.isNightMode)
                            dayNightMenuItem?.setIcon(R.drawable.ic_night_mode_on)
                        else
                            dayNightMenuItem?.setIcon(R.drawable.ic_night_mode_off)
                    }
                } else if (intent.action == AppConstants.ACTION_SESSION_TIMEOUT) {
                    showSessionTimeoutDialog(getString(R.string.session_time_out_message))
                }
            }
        }
    }


    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * 1234 is the request code checkOverlayPermission uses to open the overlay settings screen.
     * The result code is ignored and the grant is re-checked with canDrawOverlays instead. Below
     * Android M the bubble is always initialized, since overlays need no runtime grant there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            AppLogger.log(TAG, "Overlay permission granted")
            // Initialize notification bubble after returning from the overlay permission screen.
            initNotificationBubble()
        }
    }

    /**
     * Back first leaves the chat mode that onSwitchToBottomBar entered. When
     * IS_MESSAGE_TAB_ENABLED is true, the bottom bar comes back, the logout icon is restored, a
     * home SwitchBottomBar is posted and the flag is cleared. Only otherwise does it ask to exit,
     * and confirming clears AppSession and finishes. super.onBackPressed is never called.
     */
    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        val isMessageTabEnabled =
            PrefsStore.prefs?.getBoolean("IS_MESSAGE_TAB_ENABLED", false)!!

        if (isMessageTabEnabled) {
            ChatUtils.show(bottomNavigationRootLayout)
            hideKeyboard()
            (supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_logout))
            // onSwitchToBottomBar in this activity only handles the chat screen, so this post
            // changes nothing here.
            EventBus.getDefault().post(SwitchBottomBar("home", true))
            PrefsStore.putBoolean("IS_MESSAGE_TAB_ENABLED", false)

        } else {
            val title = getString(R.string.exit_title)
            val message = getString(R.string.exit_description)
            val cancel = getString(R.string.exit_cancel_button)
            val ok = getString(R.string.exit_button)
            showAlertDialog(title, message, cancel, ok, object : AlertDialogFragment.DialogEventListener {
                override fun onConfirm(s1: String) {
                    AppSession.clear()
                    hideKeyboard()
                    finish()

                }

                override fun onCancel(s1: String) {
                    // No-op

                }

            })

        }


    }

    /**
     * The theme is settled before super.onCreate and setContentView, so the layout inflates in the
     * right mode. At that point there are no fragments yet, which is why switchDayNightMode's
     * removal step is skipped. Auto mode picks night or day from NetworkUtils.isNightTime and
     * switches only when the current mode differs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        var getAutoModeSetting = false

        DayNightHelper.prefs = BaseApplication.getInstance().applicationContext.let {
            AppPreferences(it)
        }

        getAutoModeSetting = try {
            DayNightHelper.prefs?.getBoolean("IsAutoDayNightModeEnabled") ?: false
        } catch (e: ItemNotFoundException) {
            false
        }
        Log.e(TAG, "onStart: ${AppSession.isNightMode}")

        if (getAutoModeSetting) {
            if (NetworkUtils.isNightTime()) {
                if (!AppSession.isNightMode)
                    switchDayNightMode(true)
            } else {
                if (AppSession.isNightMode)
                    switchDayNightMode(false)
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)

        // Cleared on every create and start; onStop and onDestroy set it back to true when login
        // details are stored.
        PrefsStore.putBoolean("is_killed", false)

        // Read FCM values from remote config
        AppSession.remoteFcmToken =
            FirebaseRemoteConfig.getInstance().getString(AppConstants.KEY_FCM_TOKEN)
        AppSession.fcmSenderId =
            FirebaseRemoteConfig.getInstance().getString(AppConstants.KEY_FCM_SENDER)

        initToolbar()
        // Both observers are bound to this activity's lifecycle, so they receive values only while
        // it is at least started and are removed when it is destroyed.
        homeViewModel.driverInfoLiveData.observe(this,
                DriverInfoObserver(
                        this
                ))
        homeViewModel.unreadMessageLiveData.observe(this,
                UnreadMessageObserver(
                        this
                ))


        // Without cached driver info, the driver type is restored from prefs and the info is requested again
        if (AppSession.driverInfo == null) {
            // If PrefsStore.prefs is null, the elvis gives true, so a missing store treats the
            // driver as CMS. A present store without the key gives false.
            AppSession.isCmsDriver = PrefsStore.prefs?.getBoolean("is_cms_driver_login", false)
                ?: true
            AppSession.isCmsWaterDriver =
                PrefsStore.prefs?.getBoolean("is_cms_water_driver_login", false) ?: true

            if (AppSession.isCmsDriver) {
                homeViewModel.fetchCmsDriverInfo()

            } else {
                //CMS water
                val viewModel = homeViewModel
                // The driver info is reset first, and the request runs only when all four stored
                // login values exist. Otherwise nothing is fetched, and the bottom navigation is
                // not set up here.
                viewModel.resetDriverInfo()
                val trackNo = PrefsStore.prefs?.getString("track_no", null)
                val deliveryCompanyId =
                    PrefsStore.prefs?.getString("delivery_company_id", null)
                val deliveryCompanyName =
                    PrefsStore.prefs?.getString("delivery_company_name", null)
                val mobileNumber = PrefsStore.prefs?.getString("mobile_number", null)

                if (trackNo != null
                    && deliveryCompanyId != null
                    && deliveryCompanyName != null
                    && mobileNumber != null
                ) {
                    // The network call runs on the io scheduler and the result is delivered on the
                    // main thread. There, DriverInfoConsumer passes the info to the ViewModel and
                    // ErrorLogConsumer receives any error.
                    viewModel.repository.getWaterDriverInfo(trackNo, deliveryCompanyId, deliveryCompanyName, mobileNumber)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                            DriverInfoConsumer(
                                viewModel
                            ),
                            ErrorLogConsumer<Throwable>(
                                viewModel
                            )
                        )
                }

            }
        } else {
            // With driver info already cached, the navigation can be built right away.
            setupBottomNavigation()
        }
        // Menu item 3 is made visible for CMS and CMS water drivers; updateDriverViews applies the
        // same rule and also hides it otherwise.
        if (AppSession.isCmsDriver || AppSession.isCmsWaterDriver){
        val menu = bottomNavigationView
        val item = menu.menu.getItem(3)
        item.isVisible = true
        }

        // Initialize LocationHelper
        val helper = LocationHelper(this)
        // Published through LocationHelperHolder as well as kept in the field.
        LocationHelperHolder.instance = helper
        locationHelper = helper
        // Set to false rather than null, so onPause treats updates as requested and removes them,
        // and onStart reaches startLocationUpdates once permissions exist and updateRequestState
        // is not 0.
        helper.requestingLocationUpdates = false
        helper.fusedLocationClient = LocationServices.getFusedLocationProviderClient(helper.activity)
        helper.settingsClient = LocationServices.getSettingsClient(helper.activity)
        // The helper is its own connection and failure listener; onStart connects this client and
        // onPause disconnects it.
        helper.googleApiClient = GoogleApiClient.Builder(helper.activity)
            .addConnectionCallbacks(helper)
            .addOnConnectionFailedListener(helper)
            .addApi(LocationServices.API)
            .build()
        // onPause removes updates by this same callback object, so it must not be replaced while
        // updates run.
        helper.locationCallback = LastLocationCallback(helper)

        val request = LocationRequest()
        helper.locationRequest = request
        // Both intervals come from the helper, and the request asks for high accuracy.
        request.setInterval(helper.updateInterval)
        helper.locationRequest?.setFastestInterval(helper.fastestUpdateInterval)
        helper.locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Populates a [LocationSettingsRequest.Builder] instance with location requests.
        val builder = LocationSettingsRequest.Builder()
        helper.locationRequest?.let { builder.addLocationRequest(it) }
        // Built once here from the request as configured above, so any change to the request's
        // settings has to happen before this line.
        helper.locationSettingsRequest = builder.build()

        // The auto-mode variable is reused here to carry the preloading-zones flag into
        // AppSession.
        getAutoModeSetting = PrefsStore.prefs?.getBoolean("preloading_driver_zones_available", false) ?: false
        AppSession.isPreloadingZonesAvailable = getAutoModeSetting

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears all of this app's notifications each time the home screen is created.
        notificationManager.cancelAll()
    }


    /**
     * Keeps the day/night item so the receiver can change its icon later, and picks the first icon
     * from the current mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        dayNightMenuItem = menu?.findItem(R.id.dayNightMode)
        if (AppSession.isNightMode)
            dayNightMenuItem?.setIcon(R.drawable.ic_night_mode_on)
        else
            dayNightMenuItem?.setIcon(R.drawable.ic_night_mode_off)
        return true
    }

    /**
     * Without braces, the if guards only the putBoolean. is_killed becomes true when either a
     * token and driver id, or a company id, track number and mobile number, are stored. The email
     * verification disposable lives in the ViewModel and is disposed here if it is still active.
     */
    override fun onDestroy() {
        if( (PrefsStore.getString("sandman_token").isNullOrEmpty().not() && PrefsStore.getString(
                "driver_id").isNullOrEmpty().not())
            || ((PrefsStore.getString("delivery_company_id").isNullOrEmpty().not() && PrefsStore.getString("track_no").isNullOrEmpty().not() && PrefsStore.getString(
                "mobile_number").isNullOrEmpty().not())))
        PrefsStore.putBoolean("is_killed", true)
        Log.e(TAG, "onDestroy: ${PrefsStore.getBoolean("is_killed")}")
        super.onDestroy()
        Log.e(TAG, "onDestroy: ${PrefsStore.getBoolean("is_killed")}")

        val emailVerificationDisposable = homeViewModel.emailVerificationDisposable

        if (emailVerificationDisposable != null && emailVerificationDisposable.isDisposed.not()) {
            emailVerificationDisposable.dispose()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * The home button acts only when the bottom bar is hidden and chat mode is on. In that case it
     * restores the bar the same way onBackPressed does and consumes the click. Every other case,
     * including the day/night toggle, falls through to super.onOptionsItemSelected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (bottomNavigationRootLayout.visibility == View.GONE) {
                    val isMessageTabEnabled =
                        PrefsStore.prefs?.getBoolean("IS_MESSAGE_TAB_ENABLED", false)!!
                    if (isMessageTabEnabled) {
                        hideKeyboard()
                        val bottomLayout = bottomNavigationRootLayout
                        ChatUtils.show(bottomLayout)
                        (supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_logout))
                        EventBus.getDefault().post(SwitchBottomBar("home", true))
                        PrefsStore.putBoolean("IS_MESSAGE_TAB_ENABLED", false)
                        return true
                    }
                }
            }
            // Choosing the mode from the menu makes it manual. Auto is stored as off and manual as
            // on, so later ACTION_DAY_NIGHT_MODE broadcasts are ignored by the receiver.
            // Overwriting intent.action also means handleBubbleAction no longer sees a pending
            // bubble action.
            R.id.dayNightMode -> {
                // Manual toggle turns off the automatic day/night mode
                intent.action = AppConstants.ACTION_DAY_NIGHT_TOGGLE

                BaseApplication.getInstance().applicationContext.let { DayNightHelper.init(it) }
                DayNightHelper.putBoolean("IsAutoDayNightModeEnabled", false)
                DayNightHelper.putBoolean("IsManualDayNightModeEnabled", true)
                // Setting localNightMode on an already created activity makes AppCompat apply the
                // new configuration, which can recreate the activity.
                switchDayNightMode(!AppSession.isNightMode)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Removes fused location updates when a request state exists and flags the pause for onResume.
     * The GoogleApiClient listener is removed and the client disconnected only if it is connected;
     * onStart connects it again.
     */
    override fun onPause() {
        super.onPause()
        locationHelper?.let { helper ->

            if (helper.requestingLocationUpdates == null) {
                Log.d(helper.tag,"stopLocationUpdates: updates never requested, no-op.")
            } else {
                // Stop location updates and remove the location callback
                helper.fusedLocationClient?.removeLocationUpdates(helper.locationCallback)
                    ?.addOnCompleteListener(helper.activity, SettingsResetListener(helper))
                locationUpdatesPaused = true
            }

            val apiClient = helper.googleApiClient
            if (apiClient != null && apiClient.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(helper.googleApiClient, helper)
                helper.googleApiClient?.disconnect()
            }
        }

        homeViewModel
    }

    /**
     * Two requests share this callback and are told apart by request code: the storage request
     * from setupBottomNavigation and the helper's location request. The raw results are logged
     * first in both cases.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissions.forEach { i -> AppLogger.log(TAG, "permissions---> $i") }
        grantResults.forEach { i -> AppLogger.log(TAG, "grantResults---> $i") }
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                // Both storage permissions must be granted before the ViewModel goes on. Example:
                // [GRANTED, DENIED] counts 1, so onPermissionsGranted is skipped.
                var permissionCount = 0

                if (grantResults[0] == PERMISSION_GRANTED) {
                    AppLogger.logEvent("permission_status", "External storage write permission granted")
                    permissionCount++
                }


                if (grantResults[1] == PERMISSION_GRANTED) {
                    AppLogger.logEvent("permission_status", "External storage read permission granted")
                    permissionCount++
                }

                if (permissionCount == 2)
                    homeViewModel.onPermissionsGranted(AppSession.isCmsDriver)

                // Once the storage result is in, location permission is requested if the helper
                // does not hold it yet; a null helper does nothing.
                if (locationHelper == null || locationHelper?.checkPermissions() != true) locationHelper?.requestPermissions()

            }
        } else{
            locationHelper?.let { helper ->
                Log.i(helper.tag, "onRequestPermissionResult in Locationhelper")
                if (requestCode == helper.permissionRequestCode) {

                    permissions.forEach { i -> AppLogger.log(helper.tag, "permissions---> $i") }
                    grantResults.forEach { i -> AppLogger.log(helper.tag, "grantResults---> $i") }

                    if (grantResults.isEmpty()) {
                        // If user interaction was interrupted, the permission request is cancelled and you
                        // receive empty arrays.
                        Log.i(helper.tag, "User interaction was cancelled.")

                    } else if (grantResults[0] == PERMISSION_GRANTED) {
                        // Permission was granted.

                        if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                            NetworkUtils.logToFile("Permission granted for ACCESS_FINE_LOCATION")

                            AppLogger.log(helper.tag, "Permission granted for ACCESS_FINE_LOCATION---->")

                        } else if (permissions[0] == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                            NetworkUtils.logToFile("Permission granted for ACCESS_BACKGROUND_LOCATION")
                            AppLogger.log(helper.tag, "Permission granted for ACCESS_BACKGROUND_LOCATION---->")
                        }

                        // On Q and later, when there are two results, the second is the background
                        // permission. Updates start only if it is granted and
                        // requestingLocationUpdates is set, and denial posts LocationEvent. With
                        // one result, or before Q, the first grant alone starts updates.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && grantResults.size == 2) {
                            // Second result is the background location permission
                            if (grantResults[1] == PERMISSION_GRANTED) {
                                helper.requestingLocationUpdates?.let {
                                    Log.i(helper.tag, "Permission granted, updates requested, starting location updates")
                                    NetworkUtils.logToFile("Permission granted for ACCESS_BACKGROUND_LOCATION")

                                    helper.startLocationUpdates()
                                }

                            } else {
                                EventBus.getDefault().post(LocationEvent())
                            }
                        }
                        // If pre-Q
                        else {
                            helper.requestingLocationUpdates?.let {
                                Log.i(helper.tag, "Permission granted, updates requested, starting location updates")
                                helper.startLocationUpdates()
                            }
                        }
                    }

                    else {
                        // User didn't grant the permission
                        EventBus.getDefault().post(LocationEvent())
                    }
                }
            }
        }

    }

    /**
     * Bubbles left on screen are cleared when the bubble service has a trash view. Each bubble is
     * recycled and its removal listener notified, then the list is cleared. Nulling the trash view
     * means a later resume skips this loop until a trash view exists again.
     */
    override fun onResume() {
        super.onResume()
        val manager = BubblesManager.Builder(this).build()
        if (manager.isBound) {
            val service = manager.bubblesService
            if (service.trashView != null) {
                for (bubble in service.bubbles) {
                    service.recycleBubble(bubble)
                    bubble.onBubbleRemoveListener?.onBubbleRemoved(bubble)
                }
                service.bubbles.clear()
                service.trashView = null
            }
        }
        EventBus.getDefault().post(DriverStatusEvent())

        // A restart after onPause also needs the permissions to still be held and
        // updateRequestState to differ from 0.
        if (locationUpdatesPaused) {
            locationUpdatesPaused = false
            locationHelper?.let { helper ->
                if (helper.checkPermissions() && helper.updateRequestState != 0) helper.startLocationUpdates()
            }
        }

        // AppStateEvent(true) also reaches isForceUpdateShowing, since EventBus registration
        // happened in onStart, and it sets the same value. UpdateChecker then reports back through
        // onNoUpdateNeeded or onUpdateRequired.
        if (!isUpdateDialogShown) {
            isUpdateDialogShown = true
            EventBus.getDefault().post(AppStateEvent(isUpdateDialogShown))
            UpdateChecker(this, this).checkForUpdate()
        }
    }

    /**
     * Most setup runs before super.onStart, in this order. The session expiry dialog shows if
     * needed, is_killed is cleared, and any pending bubble action is applied once driver info is
     * cached. Then EventBus is registered and the connectivity and day/night/time-out receivers
     * follow. onStop undoes each of these registrations.
     */
    override fun onStart() {

        val isTimeOut = AppSession.isTimeOut
        if (NetworkUtils.isSessionExpired()) {
            val message = getString(R.string.session_time_out_message)
            showSessionTimeoutDialog(message)
        }
        PrefsStore.putBoolean("is_killed", false)

        if (AppSession.driverInfo != null)
            handleBubbleAction()
        EventBus.getDefault().register(this)

        AppLogger.log(TAG, "Clear existing notification bubble")

        // Register network connectivity change receiver
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        connectivityReceiver = ConnectivityReceiver()
        registerReceiver(connectivityReceiver, filter)
        val intentFilter = IntentFilter()
        intentFilter.addAction(AppConstants.ACTION_DAY_NIGHT_MODE)
        intentFilter.addAction(AppConstants.ACTION_SESSION_TIMEOUT)
        registerReceiver(dayNightModeReceiver, intentFilter)

        // Refreshes the messages badge unless messages is the current tab; an empty tag, meaning
        // nothing has been shown yet, also skips it.
        if (!TextUtils.isEmpty(currentTag) && currentTag != getString(R.string.nav_messages))
            NetworkUtils.showUnreadBadge(this, bottomNavigationView, R.id.navigation_messages)

        // With permissions granted, the API client connects, and updates start if
        // requestingLocationUpdates is set and updateRequestState is not 0. Without them,
        // permissions are requested and the answer arrives in onRequestPermissionsResult. Location
        // settings are checked either way.
        locationHelper?.let { helper ->
            if (helper.checkPermissions()) {
                helper.googleApiClient?.connect()
                helper.requestingLocationUpdates?.let {
                    if (helper.updateRequestState != 0) {
                        helper.startLocationUpdates()
                    }
                }
            } else if (!helper.checkPermissions()) {
                helper.requestPermissions()
            }
            helper.checkLocationSettings()
        }
        // Updates were just started or requested here, so onResume must not start them again.
        locationUpdatesPaused = false
        super.onStart()
    }

    /**
     * Undoes onStart's registrations. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so these calls must stay paired with onStart. As in
     * onDestroy, only the putBoolean is conditional.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver)
        dayNightModeReceiver?.let { unregisterReceiver(it) }
        if( (PrefsStore.getString("sandman_token").isNullOrEmpty().not() && PrefsStore.getString(
                "driver_id").isNullOrEmpty().not())
            || ((PrefsStore.getString("delivery_company_id").isNullOrEmpty().not() && PrefsStore.getString("track_no").isNullOrEmpty().not() && PrefsStore.getString(
                "mobile_number").isNullOrEmpty().not())))
        PrefsStore.putBoolean("is_killed", true)
        Log.e(TAG, "onStop: ${PrefsStore.getBoolean("is_killed")}")
        super.onStop()
        Log.e(TAG, "onStop: ${PrefsStore.getBoolean("is_killed")}")


    }

    /**
     * Keeps the update-dialog flag in step with every AppStateEvent, including the ones this
     * activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isForceUpdateShowing(forceUpdateEvent: AppStateEvent) {
        isUpdateDialogShown = forceUpdateEvent.isShowing
    }

    /**
     * Only NEW_MESSAGE events raise the badge, and not while the messages fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newMessageReceived(event: NewMessageEvent) {
        if (event.type == "NEW_MESSAGE" && !messageFragment.isVisible) {
            AppLogger.logEvent("receive_message", "Received new message")
            NetworkUtils.showUnreadBadge(this, bottomNavigationView, R.id.navigation_messages)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerMessage(event: MessageObserverEvent) {
        val isObserving = event.isObserving
    }

    /**
     * Any trip event re-checks whether the truck-in-motion banner should be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: CurrentLocationEvent) {

        updateTruckInMotionAlert()
    }

    /**
     * Reconnecting while driver info is loaded can set up the bubble again, through the overlay
     * permission check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        AppLogger.logEvent("network_status_changed", "Network status changed")

        if (event.isConnected) {
            if (AppSession.driverInfo != null) {
                val lastNetworkChangeTime = PrefsStore.prefs?.getLong("last_network_change_time", 0L) ?: 0L
                // Example: a change stored 25,000 ms ago gives 25 s, which is above 10, so the
                // overlay check runs; 8,000 ms gives 8 and nothing happens. With no stored time,
                // the default 0 makes the difference the seconds since the epoch, which always
                // exceeds 10.
                val timeDifference = (System.currentTimeMillis() - lastNetworkChangeTime) / 1000
                // Only re-create the bubble if the last network change is more than 10 seconds old
                if (timeDifference > 10)
                    checkOverlayPermission()
            }

        }

    }

    /**
     * Hides the bottom bar when the OC assignment list calls for the empty dashboard. Otherwise it
     * sets up the bubble and shows the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOCAssignmentListChange(event: OCAssignmentListEvent) {
        if (OCDriverAssignmentUtils.showEmptyDashboardView(event.assignments))
            bottomNavigationRootLayout.visibility = View.GONE
        else {
            initNotificationBubble()
            bottomNavigationRootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the geofence result for the bubble: ARRIVE or DEPART as bubble_type, plus the
     * location and the time, with 0 when the time is null. It then selects the dashboard tab,
     * which runs the navigation listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGeofenceEvent(event: GeofenceEvent) {

        if (!dashboardFragment.isVisible ||
                !ocDashboardFragment.isVisible ||
                !preloadingDashboardFragment.isVisible
        ) {
            if (event.isArrived) {
                PrefsStore.prefs?.edit {
                    val type = EventType.ARRIVE.name
                    putString("bubble_type", type)

                }

                EventTracker.track("auto_arrive_alert")
                AppLogger.logEvent("auto_arrive_alert", "Auto arrive event received")
            } else {
                PrefsStore.prefs?.edit {
                    val type = EventType.DEPART.name

                    putString("bubble_type", type)

                }

                EventTracker.track("auto_depart_alert")
                AppLogger.logEvent("auto_depart_alert", "Auto depart event received")
            }

            PrefsStore.prefs?.edit {
                putString(
                    "geofence_location", event.location

                )
            }
            PrefsStore.prefs?.edit {
                putLong("auto_arrive_time", event.time ?: 0L)

            }
        }

        bottomNavigationView.selectedItemId = R.id.navigation_dashboard
    }


    /**
     * Only tracks and logs the auto logout; the time-out dialog itself comes from the broadcast
     * receiver or from onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionTimeout(event: TripEvent) {
        Log.d(TAG, "Session Time out message received")

        EventTracker.track("auto_logout")
        AppLogger.logEvent("auto_logout", "Auto logout - session time out")
    }

    /**
     * For the chat screen, show=true restores the bar and clears IS_MESSAGE_TAB_ENABLED.
     * show=false sets the flag, hides the bar and swaps the up icon to close. onBackPressed and
     * the home button read this flag to leave chat mode. Other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchToBottomBar(event: SwitchBottomBar) {
        when (event.screen) {
            "chat" -> {
                if (event.show) {
                    val bottomLayout = bottomNavigationRootLayout
                    ChatUtils.show(bottomLayout)
                    (supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_logout))
                    PrefsStore.prefs?.edit {
                        putBoolean("IS_MESSAGE_TAB_ENABLED", false)
                    }

                } else {
                    PrefsStore.prefs?.edit {
                        putBoolean("IS_MESSAGE_TAB_ENABLED", true)
                    }
                    val bottomLayout = bottomNavigationRootLayout
                    ChatUtils.hide(bottomLayout)
                    (supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBadgeCount(event: BadgeCountEvent) {
        AppLogger.logEvent("receive_message", "Updating Badge Count")
        NetworkUtils.showUnreadBadge(this, bottomNavigationView, R.id.navigation_messages)
    }

    override fun onNoUpdateNeeded() {
        // No-op
    }

    /**
     * Builds a dialog that cannot be cancelled, whose button opens updateUrl in a browser. A
     * forced update offers only that button, and isUpdateDialogShown stays true afterwards, so
     * onResume does not check again in this activity instance.
     */
    override fun onUpdateRequired(isForceUpdate: Boolean, updateUrl: String) {
        val alertDialog = AlertDialog.Builder(this@HomeActivity)
        with(alertDialog) {
            setTitle(R.string.version_alert_title)
            setMessage(if (isForceUpdate) R.string.force_update_dialog_message else R.string.version_alert_message)
            setCancelable(false)
            setPositiveButton(R.string.version_alert_ok) { dialog, which ->

                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(browserIntent)
            }

            // "Remind me later" is offered only when the update is not forced
            if(!isForceUpdate) {
                // Remind later resets the flag and posts it, so the next onResume runs
                // UpdateChecker again.
                setNegativeButton(R.string.version_alert_remind_later)
                { dialog, which ->
                    isUpdateDialogShown = false
                    EventBus.getDefault().post(AppStateEvent(isUpdateDialogShown))
                    dialog?.dismiss()

                }
            }
            val dialog = alertDialog.create()
            // Skipped when the activity is already finishing.
            if (!isFinishing && !dialog.isShowing)
                dialog.show()

        }

    }

    // Asks for the overlay permission before showing the notification bubble
    private fun checkOverlayPermission() {
        // From M on, a missing overlay grant opens the system overlay settings for this package
        // with request code 1234, which onActivityResult picks up. When the grant is present, and
        // below M, the bubble is set up directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                AppLogger.log(TAG, "Overlay permission denied")
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                startActivityForResult(intent, 1234)

            } else {
                initNotificationBubble()
            }

        } else {
            initNotificationBubble()
        }
    }

    // Applies the pending bubble or notification action to the bottom navigation
    private fun handleBubbleAction() {
        // A bubble tap arrives as ACTION_BUBBLE_MESSAGE, and IS_BUBBLE_LOADING_FOR_MESSAGE picks
        // the messages or dashboard tab. Clearing intent.action afterwards keeps later onStart
        // calls from selecting the tab again.
        if (intent.action == AppConstants.ACTION_BUBBLE_MESSAGE) {
            val isMessage = PrefsStore.prefs?.getBoolean("IS_BUBBLE_LOADING_FOR_MESSAGE", false)
            if (isMessage!!) {

                bottomNavigationView.selectedItemId = R.id.navigation_messages
                intent.action = ""
                EventBus.getDefault().post(UpdateEvent())
            } else {

                bottomNavigationView.selectedItemId = R.id.navigation_dashboard
                intent.action = ""

            }

        } else {
            if (bottomNavigationView.selectedItemId == R.id.navigation_messages) {
                val manager = BubblesManager.Builder(applicationContext).build()
                if (manager.isBound) {
                    val isTimeOut = AppSession.isTimeOut
                }
            }
        }


        // The last stored bubble type is consumed next. MESSAGE raises the badge, unless messages
        // is current, and clears bubble_type. LEG_CHANGE shows the stored leg in an alert and
        // clears both keys. A LEG_CHANGE with no stored leg, and any other type such as ARRIVE or
        // DEPART, stays stored.
        val lastBubbleLoadedType = PrefsStore.prefs?.getString("bubble_type", null)

        if (lastBubbleLoadedType != null) {
            if (lastBubbleLoadedType == EventType.MESSAGE.name) {
                if (!TextUtils.isEmpty(currentTag) && currentTag != getString(R.string.nav_messages))
                    NetworkUtils.showUnreadBadge(this, bottomNavigationView, R.id.navigation_messages)
                PrefsStore.prefs?.edit {
                    putString("bubble_type", null)
                }
            } else if (lastBubbleLoadedType == EventType.LEG_CHANGE.name) {
                val leg = PrefsStore.prefs?.getString("leg_changed_value", null)
                if (leg != null) {

                    PrefsStore.prefs?.edit {

                        putString("leg_changed_value", null)
                    }
                    showLegChangedAlert(leg)


                    PrefsStore.prefs?.edit {

                        putString("bubble_type", null)
                    }
                }
            }
        }

    }

    /**
     * Order matters: item visibility and the listener are set before selectedItemId, because
     * assigning it calls the listener, which shows the first fragment through navigateTo. Example:
     * a CMS water driver whose saved tab is the dashboard is moved to location before the
     * selection is applied.
     */
    private fun setupBottomNavigation() {

        // Unlike onCreate, a null store gives false here.
        AppSession.isCmsWaterDriver = PrefsStore.prefs?.getBoolean("is_cms_water_driver_login", false)
            ?: false

        // CMS water drivers start on the location tab instead of the dashboard
        if (AppSession.isCmsWaterDriver && AppSession.selectedNavItemId == R.id.navigation_dashboard) {
            AppSession.selectedNavItemId = R.id.navigation_location
        }

        // Hide the first and third menu items for CMS water drivers
        bottomNavigationView.menu.getItem(0).isVisible = !AppSession.isCmsWaterDriver

        bottomNavigationView.menu.getItem(2).isVisible = !AppSession.isCmsWaterDriver

        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)

        bottomNavigationView.selectedItemId = AppSession.selectedNavItemId

        // Storage permissions are requested here when missing, and the answer returns to
        // onRequestPermissionsResult under storagePermissionRequestCode.
        if (!NetworkUtils.hasStoragePermissions(this))
            ActivityCompat.requestPermissions(this, storagePermissions, storagePermissionRequestCode)

        updateTruckInMotionAlert()
        // Show/hide bottom navigation as per OC driver assignment status

        if (OCDriverAssignmentUtils.showEmptyDashboardView(AppSession.ocAssignments))
            // Bar visibility follows the same empty-dashboard rule as onOCAssignmentListChange.
            bottomNavigationRootLayout.visibility = View.GONE
        else
            bottomNavigationRootLayout.visibility = View.VISIBLE

    }

    // Switching between day and night mode
    private fun switchDayNightMode(isNightMode: Boolean) {
        if (supportFragmentManager.fragments.isNotEmpty()) // none yet when onCreate switches before the activity has its host
        run {
            // Every fragment currently in the manager is removed in a single transaction before
            // the night mode is applied.
            val transaction =
                supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach {
                transaction.remove(it)
            }
            transaction.commit()
        }

        // The mode is kept both in AppSession and in the NIGHT_MODE preference.
        AppSession.isNightMode = isNightMode

        PrefsStore.putBoolean("NIGHT_MODE", isNightMode)


        if (AppSession.isNightMode) {
            EventTracker.track("night_mode_click")
            AppLogger.logEvent("night_mode_click", "Switch to night mode")
            // localNightMode applies to this activity only, not to the whole app.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            PrefsStore.putBoolean("NIGHT_MODE", true)

        } else {
            EventTracker.track("day_mode_click")
            AppLogger.logEvent("day_mode_click", "Switch to day mode")
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            PrefsStore.putBoolean("NIGHT_MODE", false)
        }

        // Notify subscribers so that they can update their UI
        EventBus.getDefault().post(DayNightModeEvent())
        Log.e(TAG, "switchDayNightMode: ${PrefsStore.prefs?.getBoolean("NIGHT_MODE", false)}")

    }

    /**
     * Returning true selects the tapped item, while false leaves the previous selection in place.
     * The property is initialized with the activity, before onCreate, so setupBottomNavigation can
     * install it.
     */
    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val CMS_WATER_DRIVER = "pre-loading"
        val CMS_DRIVER = "CMS"
        val OC_DRIVER = "OC"
        when (item.itemId) {

            R.id.navigation_dashboard -> {

                AppSession.selectedNavItemId = R.id.navigation_dashboard

                setTitleFromRes(R.string.nav_dashboard)

                run {
                    // The dashboard shown depends on the stored driver type
                    when (PrefsStore.prefs?.getString("driver_type", null)) {

                        OC_DRIVER -> {
                            navigateTo(this, ocDashboardFragment, getString(R.string.nav_dashboard))

                        }
                        CMS_DRIVER -> {
                            navigateTo(this, dashboardFragment, getString(R.string.nav_dashboard))

                        }

                        CMS_WATER_DRIVER -> {
                            navigateTo(this, preloadingDashboardFragment, getString(R.string.nav_preloading))

                        }
                        else -> navigateTo(this, dashboardFragment, getString(R.string.nav_dashboard))
                    }

                }

                // is_message_page_called is true only while messages is the selected tab; every
                // other tab clears it.
                PrefsStore.prefs?.edit {
                    putBoolean("is_message_page_called", false)
                }

                true
            }

            R.id.navigation_location -> {

                AppSession.selectedNavItemId = R.id.navigation_location
                setTitleFromRes(R.string.nav_location)

                navigateTo(this, locationPagerFragment, getString(R.string.nav_location))

                PrefsStore.prefs?.edit {
                    putBoolean("is_message_page_called", false)
                }

                true
            }

            R.id.navigation_messages -> {

                // The messages tab opens only when a chat sender id is stored. Otherwise a warning
                // is shown, and returning false keeps the current tab selected.
                val chatSenderId = PrefsStore.prefs?.getString("pn_chat_send_as", null)
                if (chatSenderId != null) {

                    AppSession.selectedNavItemId = R.id.navigation_messages
                    navigateTo(this, messageFragment, getString(R.string.nav_messages))

                    // Reset unread message count since the user opened the messages tab
                    val menu = bottomNavigationView
                    // Opening messages resets the stored unread count to 0, removes the badge
                    // view, cancels notification id 0 and sets the launcher badge to 0.
                    val itemId = 0

                    PrefsStore.prefs?.edit {
                        putInt("un_read_message_count", itemId)

                    }

                    // Remove the unread count badge if it is shown
                    val tvUnreadCount = menu.findViewById<View>(R.id.navigation_messages) as BottomNavigationItemView
                    // The badge is the item's third child view; it is removed only when present,
                    // so repeated taps change nothing.
                    if (tvUnreadCount.childCount == 3)
                        tvUnreadCount.removeViewAt(2)

                    val intentNotificationManager = (BaseApplication.getInstance()
                            .applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

                    intentNotificationManager.cancel(0)
                    ShortcutBadger.applyCount(menu.context, 0)

                    PrefsStore.prefs?.edit {
                        putBoolean("is_message_page_called", true)
                    }

                    // Posted as sticky, so a subscriber that registers after this tap still
                    // receives the latest OrderEvent.
                    EventBus.getDefault().postSticky(OrderEvent())
                    true
                } else {
                    val title = getString(R.string.warning_title)
                    val message = getString(R.string.tv_token_error)
                    val cancel = getString(R.string.alert_ok)

                    this.showAlertDialog(title, message, cancel, "", HomeActivityCallback())
                    false
                }
            }


            R.id.navigation_scorecard -> {
                AppSession.selectedNavItemId = R.id.navigation_scorecard
                setTitleFromRes(R.string.nav_scorecard)
                navigateTo(this, scoreCardFragment, getString(R.string.nav_scorecard))
                PrefsStore.prefs?.edit {
                    putBoolean("is_message_page_called", false)
                }

                true
            }

            R.id.navigation_help -> {
                AppSession.selectedNavItemId = R.id.navigation_help
                navigateTo(this, helpFragment, getString(R.string.nav_help))
                PrefsStore.prefs?.edit {
                    putBoolean("is_message_page_called", false)
                }

                true
            }

            else -> false
        }
    }

    // Method to create bubble for notification
    private fun initNotificationBubble() {
        // Skip for OC drivers whose dashboard has nothing to show
        if (!AppSession.isCmsDriver && OCDriverAssignmentUtils.showEmptyDashboardView(AppSession.ocAssignments))
            return

        // Marks the driver as logged in each time the bubble is set up.
        AppSession.driverStatus.update(DriverStatus.LOGGED_IN)

        AppLogger.log(TAG, "Initializing notification bubble")

        // Create the bubbles manager once, with the trash layout
        if (bubblesManager == null) {
            val manager = BubblesManager.Builder(applicationContext).build()
            manager.trashLayoutId = R.layout.bubble_trash_layout
            bubblesManager = manager
        }

        // The stored manager is initialized on every call. A separate manager built on this
        // activity then asks its service, if it has one, to refresh the bubbles, and the ViewModel
        // is passed to observeViewModel.
        val manager = bubblesManager
        manager?.initialize()
        val manager2 = BubblesManager.Builder(this).build()

        manager2.bubblesService?.refreshBubbles()
        observeViewModel(homeViewModel)
    }

    // The driver info was restored (DriverInfoObserver): what onCreate and onStart skipped without it
    fun showDriverInfo() {
        // Runs setupBottomNavigation only when no tab has been shown yet, so later driver info
        // updates do not reset the selected tab.
        if (currentTag.isNullOrEmpty())
            setupBottomNavigation()
    }

    fun updateDriverState() {
        // Reapplies any pending bubble action or stored bubble type.
        handleBubbleAction()
    }

    fun updateDriverViews() {
        // Menu item 3 is shown only for CMS or CMS water drivers and hidden otherwise, then the
        // motion banner is refreshed.
        bottomNavigationView.menu.getItem(3).isVisible = AppSession.isCmsDriver || AppSession.isCmsWaterDriver
        updateTruckInMotionAlert()
    }

    // Shows the truck-in-motion alert while the truck is moving
    private fun updateTruckInMotionAlert() {
        if (AppSession.isTruckMoving)
            truckInMotionAlert.visibility = View.VISIBLE
        else
            truckInMotionAlert.visibility = View.GONE
    }

}

/**
 * Nothing happens when tag equals currentTag, so tapping the selected tab again neither commits
 * nor changes the title. Example: going from Dashboard to Location the first time hides the
 * dashboard and adds locationPagerFragment under its tag. Going back to Dashboard finds it by tag
 * and shows it. Fragments are hidden, not removed, so their state stays in memory.
 */
@SuppressLint("RestrictedApi")
private fun navigateTo(activity: HomeActivity, fragment: Fragment, tag: String) {
    if (activity.currentTag.isNullOrEmpty() || tag != activity.currentTag) {
        activity.setToolbarTitle(tag)
        val transaction = activity.supportFragmentManager.beginTransaction()
        val existingFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        // hide the current fragment
        activity.currentFragment?.let { transaction.hide(it) }
        if (existingFragment == null) {
            transaction.add(R.id.container, fragment, tag)
        } else {
            transaction.show(existingFragment)
        }

        transaction.commit()

        activity.currentTag = tag
        // When a fragment with the tag already exists, that instance, not the one passed in,
        // becomes currentFragment, so the next hide targets the fragment actually on screen.
        activity.currentFragment = existingFragment ?: fragment
    }
}

/** An OC driver's stored info by their login details (same as [DriverRepository.fetchDriverLoginInfo]). */
private fun DriverRepository.getWaterDriverInfo(truckNo: String, deliveryCompanyId: String, deliveryCompanyName: String,
                                                mobileNo: String) =
    fetchDriverLoginInfo(truckNo, deliveryCompanyId, deliveryCompanyName, mobileNo)
