/*
 * Runs the driver sign-in screen in two modes. One is a driver login by driver ID and truck
 * number; the other is an OC driver login by truck number, mobile number and a delivery company
 * picked from a spinner. onCreate clears the stored token and night-mode flags, resets AppState,
 * loads the company list, prefills fields from intent extras, and wires listeners and LiveData
 * observers on a DriverViewModel. The companion's attemptLogin validates the fields and calls the
 * matching Retrofit service on an IO thread; consumer objects then receive the result on the main
 * thread along with the view model and entered values. navigateToHome builds channel names from
 * shared preferences, starts tracking and messaging, and replaces this screen with HomeActivity.
 */
package com.lorvarix.driver.ui.login

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.location.LocationTracker
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCDriverLoginRequest
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.state.AppState
import app.state.ViewIds
import app.constants.AppConstants
import app.driver.core.constants.api.RetrofitHub
import app.driver.offline.DriverRepository2
import app.driver.offline.DriverInfoUnauthMapper
import app.driver.offline.OCDriverLoginMapper
import app.auth.AuthStatus
import app.auth.PubNubManager
import app.driver.home.callbacks.BaseActivity
import app.driver.home.callbacks.LoadingObserver
import app.driver.home.callbacks.ErrorObserver
import app.driver.login.DriverViewModel
import app.driver.login.DriverInfoConsumer
import app.driver.login.LoginErrorConsumer
import app.driver.login.OcDriverSaveConsumer
import app.driver.core.ui.login.OcDriverLoginErrorConsumer
import app.driver.login.LoginCompleteObserver
import app.driver.login.DriverDataObserver
import app.driver.login.DeliveryCompanyObserver
import app.driver.login.ProfileObserver
import app.driver.core.ui.login.OcAssignmentObserver
import app.driver.core.ui.login.RegistrationObserver
import app.driver.core.ui.login.DeliveryCompaniesConsumer
import app.driver.core.ui.login.DeliveryCompaniesErrorConsumer
import app.driver.login.FirebaseTokenListener
import app.driver.core.ui.login.LoginEditorActionListener
import app.driver.core.ui.login.LoginClickListener
import app.driver.core.ui.login.DeliveryCompanySelectedListener
import app.driver.core.ui.login.RootTouchListener
import app.log.AppLogger
import app.log.DayNightHelper
import app.log.NetworkUtils
import app.log.PrefsStore
import app.driver.core.util.SessionUtils

/**
 * Extends BaseActivity, which supplies the showAlertDialog used for login and intent errors.
 */
class DriverLoginActivity : BaseActivity() {

    val tag = "DriverLoginActivity"

    /**
     * Chooses the branch in attemptLogin: true validates driver ID and truck number, false
     * validates the OC fields. When true, saveDriverInfo also stores the driver name.
     */
    var driverLoginMode = true

    var appCode = "CMS"
    var pendingFlag = false

    /**
     * Each function here takes the activity as a parameter and reaches its views and
     * loginViewModel through that reference, so a listener object can call them with just the
     * activity.
     */
    companion object Static {

        /**
         * Sentinel for hasFocus: any other value means at least one field failed validation and
         * the request must not be sent.
         */
        const val NO_VALUE = 0

        /**
         * The instance ID is fetched asynchronously; passing TaskExecutors.MAIN_THREAD makes
         * FirebaseTokenListener receive the result on the UI thread.
         */
        fun registerPushToken(loginActivity: DriverLoginActivity) {
            val instanceIdResult = FirebaseInstanceId.getInstance().instanceId
            instanceIdResult.addOnCompleteListener(TaskExecutors.MAIN_THREAD, FirebaseTokenListener(loginActivity))
        }

        /**
         * Copies fields from the view model's current driverInfo into preferences. If driverInfo
         * has no value, the safe calls pass null, and putString with null removes that key. Each
         * write uses its own editor and apply(), so disk writes happen in the background.
         */
        fun saveDriverInfo(loginActivity: DriverLoginActivity) {
            PrefsStore.prefs?.edit()?.run {
                putString("track_no", loginActivity.loginViewModel.driverInfo.value?.tractorNo)
                apply()
            }
            PrefsStore.prefs?.edit()?.run {
                putString("shit_schedule_id", loginActivity.loginViewModel.driverInfo.value?.driverShiftScheduleId)
                apply()
            }
            if (loginActivity.driverLoginMode)
                PrefsStore.prefs?.edit()?.run {
                    putString("driver_name", loginActivity.loginViewModel.driverInfo.value?.driverName)
                    apply()
                }

            PrefsStore.prefs?.edit()?.run {
                putString("shit_schedule_id", loginActivity.loginViewModel.driverInfo.value?.driverShiftScheduleId)
                apply()
            }
        }


        /**
         * Every check runs before deciding, so all empty fields show an error at once. Focus goes
         * to the last failing field: with both driver ID and truck number empty, both get errors
         * and the truck number field takes focus.
         */
        fun attemptLogin(loginActivity: DriverLoginActivity) {
            // If in Driver Login Mode
            if (loginActivity.driverLoginMode) {
                // Reset errors.
                loginActivity.findViewById<EditText>(ViewIds.driver_id).error = null

                // Store values at the time of the login attempt.
                val driverId = loginActivity.findViewById<EditText>(ViewIds.driver_id).text.toString().trim()

                // Reset per call; any failed check sets it to 1.
                var hasFocus = NO_VALUE
                var focusView: View? = null

                if (TextUtils.isEmpty(driverId)) {
                    loginActivity.findViewById<EditText>(ViewIds.driver_id).error = loginActivity.getString(com.lorvarix.sandmandriver.R.string.error_driver_id_required)
                    hasFocus = 1
                    focusView = loginActivity.findViewById(ViewIds.driver_id)
                }

                val truckNumber = loginActivity.findViewById<EditText>(ViewIds.truckNumber).text.toString().trim()

                if (TextUtils.isEmpty(truckNumber)) {
                    loginActivity.findViewById<EditText>(ViewIds.truckNumber).error = loginActivity.getString(com.lorvarix.sandmandriver.R.string.error_truck_number_required)
                    hasFocus = 1
                    focusView = loginActivity.findViewById(ViewIds.truckNumber)
                }

                if (hasFocus != NO_VALUE) {
                    focusView?.requestFocus()
                } else {

                    // An empty ID was already caught above, so in practice this is a length limit.
                    // "123456" passes, while "1234567" (7 characters) falls to the alert below.
                    if (!(TextUtils.isEmpty(driverId) || driverId.length > 6)) {

                        // The truck number is sent as entered, without trimming
                        val truckNo = loginActivity.findViewById<EditText>(ViewIds.truckNumber).text.toString()
                        val viewModel = loginActivity.loginViewModel
                        // show the progress spinner
                        viewModel.setLoading()
                        DriverRepository2.getInstance()
                        // Send the login request to the backend.
                        val request = LoginRequest(truckNo, driverId)
                        // driverLogin is mapped through DriverInfoUnauthMapper, runs on the IO
                        // scheduler and delivers on the main thread. Success goes to
                        // DriverInfoConsumer and failure to LoginErrorConsumer. Both get the view
                        // model, which setLoading put in the loading state just before.
                        RetrofitHub.skynetApiService.driverLogin(request)
                            .flatMap(DriverInfoUnauthMapper)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DriverInfoConsumer(viewModel, truckNo, driverId), LoginErrorConsumer(viewModel, driverId, truckNo))

                    } else {
                        // Reached only when the driver ID is longer than six characters.
                        loginActivity.showAlertDialog(loginActivity.getString(com.lorvarix.sandmandriver.R.string.login_driver_id_error))
                    }
                }

            } else {
                // Driver is in OC Driver Login Mode

                // Reset errors.
                loginActivity.findViewById<EditText>(ViewIds.truckNumber).error = null

                // Store values at the time of the login attempt.
                val truckNumber = loginActivity.findViewById<EditText>(ViewIds.truckNumber).text.toString().trim()
                val mobileNumber = loginActivity.findViewById<EditText>(ViewIds.mobileNumberTxt).text.toString().trim()

                var hasFocus = NO_VALUE
                var focusView: View? = null

                if (TextUtils.isEmpty(truckNumber)) {
                    loginActivity.findViewById<EditText>(ViewIds.truckNumber).error = loginActivity.getString(com.lorvarix.sandmandriver.R.string.error_truck_number_required)
                    hasFocus = 1
                    focusView = loginActivity.findViewById(ViewIds.truckNumber)
                }

                if (TextUtils.isEmpty(mobileNumber)) {
                    loginActivity.findViewById<EditText>(ViewIds.mobileNumberTxt).error = loginActivity.getString(com.lorvarix.sandmandriver.R.string.error_mobile_number_required)
                    hasFocus = 1
                    focusView = loginActivity.findViewById(ViewIds.mobileNumberTxt)
                }

                // selectedItem is null when the spinner has no adapter or an empty list, for
                // example while onCreate's company fetch is still pending.
                val item: Any? = loginActivity.findViewById<Spinner>(ViewIds.deliveryCompanyDropDown).selectedItem

                if (item == null) {
                    val errorText = loginActivity.getString(com.lorvarix.sandmandriver.R.string.delivery_company_error)
                    val spinner: Spinner = loginActivity.findViewById(ViewIds.deliveryCompanyDropDown)
                    val selectedView = spinner.selectedView

                    // When the spinner shows a TextView, the error is made visible by marking it,
                    // turning its text red and replacing the text. The dropdown is then opened so
                    // the driver can pick a company. With no selected view there is no visible
                    // message, but the login is still blocked.
                    if (selectedView != null && selectedView is TextView) {
                        loginActivity.findViewById<Spinner>(ViewIds.deliveryCompanyDropDown).requestFocus()

                        val selectedTextView = selectedView
                        selectedTextView.error = errorText

                        // changes the selected item text to this
                        selectedTextView.setTextColor(Color.RED)
                        selectedTextView.text = errorText
                        // opens the spinner options

                        loginActivity.findViewById<Spinner>(ViewIds.deliveryCompanyDropDown).performClick()
                    }
                    // Set even when no view could be marked, so a missing company always stops the
                    // request. focusView keeps any earlier failing field, which then takes focus.
                    hasFocus = 1
                }

                if (hasFocus != NO_VALUE) {
                    focusView?.requestFocus()
                } else {
                    // Only reached when item is non-null. The cast relies on the adapter holding
                    // DBDeliveryCompany items, which is what onCreate builds from
                    // AppState.deliveryCompanies.
                    val selectedCompany = item as DBDeliveryCompany
                    // Company code and id are stored before the request is sent, so they persist
                    // even if the login fails. navigateToHome reads both to build channel names.
                    PrefsStore.prefs?.edit()?.run {
                        putString("oc_driver_company_code", selectedCompany.code)
                        apply()
                    }
                    PrefsStore.prefs?.edit()?.run {
                        putString("oc_driver_company_id", selectedCompany.deliveryCompanyId)
                        apply()
                    }
                    val deliveryCompanyId = selectedCompany.deliveryCompanyId
                    val deliveryCompanyName = selectedCompany.name
                    val viewModel = loginActivity.loginViewModel
                    viewModel.setLoading()
                    DriverRepository2.getInstance()
                    // Argument order is truck number, company id, company name, mobile number.
                    val request = OCDriverLoginRequest(truckNumber, deliveryCompanyId, deliveryCompanyName, mobileNumber)
                    // OCDriverLoginMapper receives the request so the mapping step has the entered
                    // values; success and failure consumers get the same values plus the view
                    // model.
                    RetrofitHub.ocDriverApiService.driverLogin(request)
                        .flatMap(OCDriverLoginMapper(request))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            OcDriverSaveConsumer(viewModel, deliveryCompanyName, truckNumber, mobileNumber, deliveryCompanyId),
                            OcDriverLoginErrorConsumer(viewModel, truckNumber, deliveryCompanyId, deliveryCompanyName, mobileNumber)
                        )

                }

            }


        }
    }

    // Lazily creates the login view model
    val loginViewModel: DriverViewModel by lazy {
        // Created on first access, which must come after the activity is attached.
        // ViewModelProviders scopes it to this activity, so the same instance survives
        // configuration changes.
        ViewModelProviders.of(this).get(DriverViewModel::class.java)
    }

    fun navigateToHome() {
        // With AppState.enabled, shift schedule id "42" gives "TicketUpdates.CMS.42". Otherwise
        // company code "ABC" and mobile "5550100" give "TicketUpdates.ABC.5550100". A missing
        // preference is inserted as the text "null" by the string template.
        val ticketChannelId = if (AppState.enabled) {
            "TicketUpdates.CMS.${PrefsStore.prefs?.getString("driver_shift_schedule_id", null)}"
        } else {
            "TicketUpdates.${PrefsStore.prefs?.getString("oc_driver_company_code", null)}.${PrefsStore.prefs?.getString("mobile_number", null)}"
        }
        // Store the schedule time channel if AppState is disabled (carrier tenant)
        if (!AppState.enabled) {
            // Company id "12" and track_no "T7" give "DriverUpdates.Carrier_12.T7"; this key is
            // only written in the disabled case.
            val scheduleTimeChannel: String =
                "DriverUpdates.Carrier_${PrefsStore.prefs?.getString("oc_driver_company_id", null)}.${PrefsStore.prefs?.getString("track_no", null)}"
            PrefsStore.prefs?.edit()?.run {
                putString("pn_schedule_time_ticket_channel_id", scheduleTimeChannel)
                apply()
            }

        }
        // Stored so later readers of pn_ticket_channel_id get the channel computed above.
        PrefsStore.prefs?.edit()?.run {
            putString("pn_ticket_channel_id", ticketChannelId)
            apply()
        }
        AppLogger.logSimpleEvent("login", "Driver logged into application")
        // Given the application context, so tracking does not hold on to this activity after
        // finish().
        LocationTracker().startTracking(applicationContext)
        // init runs first, then the chat and ticket subscriptions and push registrations in this
        // order, after the channel ids above are already saved.
        PubNubManager.instance.apply {
            init()
            subscribeChatChannel()
            addChatPushChannel()
            subscribeTicketChannel()
            subscribeTicketPushToken()
        }
        NetworkUtils.initialize()
        SessionUtils.onLoggedIn()
        // Mark Home page loading State
        PrefsStore.prefs?.edit()?.run {
            // Reset to false in onCreate; set here just before HomeActivity starts.
            putBoolean("is_home_loaded", true)
            apply()
        }

        val myIntent = Intent(this@DriverLoginActivity, HomeActivity::class.java)
        // Home slides in from the right while this screen fades out.
        val bndlanimation = ActivityOptions.makeCustomAnimation(this, com.lorvarix.sandmandriver.R.anim.slide_in_from_right, android.R.anim.fade_out).toBundle()
        startActivity(myIntent, bndlanimation)
        // finish() removes the login screen, so Back from HomeActivity does not return to it.
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.lorvarix.sandmandriver.R.layout.activity_driver_login)

        //Clear the auth token if it was stored in shared prefs
        PrefsStore.prefs?.edit()?.run {
            putString("sandman_token", null)
            apply()
        }

        // Disabled the night mode from preferences
        PrefsStore.prefs?.edit()?.run {
            putBoolean("NIGHT_MODE", false)
            apply()
        }

        // Initialised with the application context before the two flags are written, turning
        // automatic day/night mode on and manual mode off.
        DayNightHelper.init(BaseApplication.getInstance().applicationContext)
        DayNightHelper.putBoolean("IsAutoDayNightModeEnabled", true)
        DayNightHelper.putBoolean("IsManualDayNightModeEnabled", false)

        // The login state is published as LOGGED_OUT before AppState.reset() clears the rest of
        // the shared state.
        AppState.loginState.setValue(AuthStatus.LOGGED_OUT)
        AppState.reset()

        // Screens that send the driver back here can pass an error flag and message; the message
        // is shown only when both are present.
        if (intent.getBooleanExtra(AppConstants.EXTRA_HAS_ERROR, false)) {
            val errorMsg = intent.getStringExtra(AppConstants.EXTRA_ERROR_MESSAGE)
            if (errorMsg != null)
                showAlertDialog(errorMsg)
        }

        // A missing or empty company list is fetched, and DeliveryCompaniesConsumer hands the
        // result to the view model. Until then the spinner has no adapter, which makes
        // attemptLogin's company check fail.
        if (AppState.deliveryCompanies == null || AppState.deliveryCompanies!!.isEmpty()) {
            loginViewModel.setLoading()
            DriverRepository2.getInstance()
                .fetchDeliveryCompanies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeliveryCompaniesConsumer(loginViewModel), DeliveryCompaniesErrorConsumer(loginViewModel))
        } else {
            // A cached list is used directly, so the spinner is filled without a network call.
            val adapter = ArrayAdapter(this, com.lorvarix.sandmandriver.R.layout.spinner_item, AppState.deliveryCompanies!!)
            val spinner: Spinner = findViewById(ViewIds.deliveryCompanyDropDown)
            spinner.adapter = adapter
        }

        // The keyboard action on the truck number field is routed to LoginEditorActionListener,
        // alongside the button click.
        findViewById<EditText>(ViewIds.truckNumber).setOnEditorActionListener(LoginEditorActionListener(this))
        val mSignInButton: LinearLayout = findViewById(ViewIds.loginButton)
        mSignInButton.setOnClickListener(LoginClickListener(this))

        val spinner: Spinner = findViewById(ViewIds.deliveryCompanyDropDown)
        spinner.onItemSelectedListener = DeliveryCompanySelectedListener(this)
        val curVersionName = "4.8"
        findViewById<TextView>(ViewIds.app_version).text = String.format(getString(com.lorvarix.sandmandriver.R.string.app_version, curVersionName))
        val textView = findViewById<TextView>(ViewIds.app_flavor)
        textView.text = " - " + BaseApplication.getInstance().applicationContext.getString(com.lorvarix.sandmandriver.R.string.app_flavor)

        findViewById<ScrollView>(ViewIds.rootLayout).setOnTouchListener(RootTouchListener(this))
        // Each observer is bound to this activity's lifecycle, so it only fires while the screen
        // is started and is removed on destroy.
        loginViewModel.loadState.observe(this, LoadingObserver<Any>(this))

        loginViewModel.errorEvent.observe(this, ErrorObserver<Any>(this))

        loginViewModel.driverInfo.observe(this, DriverDataObserver(this))
        loginViewModel.deliveryCompanies.observe(this, DeliveryCompanyObserver(this))
        loginViewModel.profileInfo.observe(this, ProfileObserver(this))
        loginViewModel.assignments.observe(this, LoginCompleteObserver(this))
        loginViewModel.ocAssignments.observe(this, OcAssignmentObserver(this))
        loginViewModel.registrationResponse.observe(this, RegistrationObserver(this))

        // Without extras the company id defaults to "1" and both text fields start empty.
        val selectedDeliveryCompanyId = if (intent.hasExtra(AppConstants.EXTRA_DELIVERY_COMPANY_ID)) intent.getStringExtra(AppConstants.EXTRA_DELIVERY_COMPANY_ID) else "1"
        val truckNo = if (intent.hasExtra(AppConstants.EXTRA_TRUCK_NO)) intent.getStringExtra(AppConstants.EXTRA_TRUCK_NO) else ""
        val mobileNumber = if (intent.hasExtra(AppConstants.EXTRA_MOBILE_NUMBER)) intent.getStringExtra(AppConstants.EXTRA_MOBILE_NUMBER) else ""

        findViewById<EditText>(ViewIds.truckNumber).setText(truckNo)
        findViewById<EditText>(ViewIds.mobileNumberTxt).setText(mobileNumber)

        // Falls back to position 0 when no company id matches. If several match, the last one
        // wins. When the list is still being fetched, AppState.deliveryCompanies is null and the
        // index stays 0.
        var index = 0
        AppState.deliveryCompanies?.forEachIndexed { i, dbDeliveryCompany ->
            if (dbDeliveryCompany.deliveryCompanyId == selectedDeliveryCompanyId) {
                index = i
            }
        }

        // On the fetch path the spinner has no adapter yet when this runs.
        findViewById<Spinner>(ViewIds.deliveryCompanyDropDown).setSelection(index)

        PrefsStore.prefs?.edit()?.run {
            // Marks home as not loaded for this session; navigateToHome sets it back to true.
            putBoolean("is_home_loaded", false)
            apply()
        }
    }

}
