/*
 * Drives the driver's assignment dashboard. The fragment lists assignments from a shared
 * AssignmentViewModel, keeps that list fresh with a timer and event-bus triggers, and turns
 * geofence arrive and depart signals into alerts and requests. onActivityCreated must run first:
 * it creates the view model held in the companion object, builds the adapter and wires each
 * LiveData to observer classes that call back here. onStart then reads pending geofence state from
 * PrefsStore, and onResume and onPause start and stop polling. checkNextAssignmentAlerts is the
 * hub: it picks the next assignment and either shows a one-time arrive or depart alert for it or
 * registers a geofence around it.
 */
package app.assignment.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.assignment.update.LocationHelperHolder
import app.constants.AppConstants
import app.driver.home.callbacks.AlertDialogFragment.DialogEventListener
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.DayNightHelper
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import app.state.ViewIds
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import com.lorvarix.sandmandriver.R
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.maps.android.SphericalUtil
import app.event.ChatEvent
import app.event.GeofenceEvent
import app.event.LocationEvent
import app.event.NetworkChangeEvent
import app.event.PaymentEvent
import app.event.PermissionEvent
import app.event.TimerEvent
import app.event.TripEvent
import app.ui.geofence.GeofenceFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.grandcentrix.tray.AppPreferences
import net.grandcentrix.tray.core.ItemNotFoundException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DashboardClickListener
import unnamed.DashboardStateObserver
import unnamed.DashboardTextObserver
import unnamed.DisclaimerClickListener
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Serves as the adapter's AssignmentListener, so taps on list rows come back through the override
 * methods below.
 */
class DashboardFragment2 : GeofenceFragment(), AssignmentAdapter.AssignmentListener {
    private val TAG = DashboardFragment2::class.java.simpleName
    /**
     * Holds the polling timer; a null or disposed value is what lets startAssignmentPolling create
     * a new one.
     */
    private var timerSubscription: Disposable? = null
    /**
     * Becomes true after the first ChatEvent that finds a known location, so only that first event
     * pushes a location update.
     */
    internal var locationHandled = false
    lateinit var adapter: AssignmentAdapter
    /**
     * Names the stop a geofence event was raised for; checkNextAssignmentAlerts only alerts when
     * it is empty or equals the next assignment's stop name.
     */
    private var geofenceLocation: String? = null
    /**
     * Arrive time carried by the geofence event, copied onto the assignment when an automatic
     * arrive is recorded.
     */
    private var autoArriveTime: Long = 0
    /**
     * Set when an arrive geofence alert is waiting; cleared inside checkNextAssignmentAlerts once
     * the matching alert branch runs.
     */
    private var arrivePending = false
    private var departPending = false
    internal var disclaimerDialog: AlertDialog? = null
    /**
     * Kept so the same callback can be unregistered before a new one is registered and again in
     * onDestroy.
     */
    private var gnssCallback: GnssStatus.Callback? = null

    override fun onResume() {
        super.onResume()
        // Paired with the dispose in onPause, so the timer only runs while the fragment is
        // resumed.
        startAssignmentPolling()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        AppLogger.logDebug(TAG, "Is GPS enabled: " + NetworkUtils.isGpsEnabled(requireContext()))
        AppLogger.logDebug(TAG, "Check auto arrive/depart notification is available or not")
        // Reads the alert that a geofence left behind while the screen was not listening; onStart
        // turns it back into the pending flags.
        val eventType = PrefsStore.getString("bubble_type")
        geofenceLocation = PrefsStore.getString("geofence_location")
        autoArriveTime = PrefsStore.getLong("auto_arrive_time")

        if (eventType != null) {
            if (eventType == EventType.ARRIVE.name) {
                arrivePending = true
            } else if (eventType == EventType.DEPART.name) {
                departPending = true
            }
        }

        // All three of these values must be non-empty for the session to stay on the dashboard.
        val trackNumber = PrefsStore.getString("track_no")
        val deliveryCompanyID = PrefsStore.getString("delivery_company_id")
        val mobileNo = PrefsStore.getString("mobile_number")

        // With any value missing or empty, the login screen is opened with EXTRA_LOGGED_IN false
        // and the host activity is finished.
        if (trackNumber.isNullOrEmpty() || deliveryCompanyID.isNullOrEmpty() || mobileNo.isNullOrEmpty()) {
            val launchIntent = Intent(activity, DriverLoginActivity::class.java)
            launchIntent.putExtra(AppConstants.EXTRA_LOGGED_IN, false)
            val newIntent = Intent(launchIntent)
            startActivity(newIntent)
            activity?.finish()
        }

        // A pending alert goes through checkNextAssignmentAlerts. Otherwise the adapter is filled
        // from AppState; adapter is lateinit and is set in onActivityCreated, which runs before
        // onStart.
        if (arrivePending || departPending) {
            checkNextAssignmentAlerts()
        } else {
            if (AppState.ocAssignments.isNotEmpty()) {
                saveNextAssignmentInfo()
                adapter.assignments = AppState.ocAssignments
                adapter.notifyDataSetChanged()
            }
        }

        // A missing NIGHT_MODE value counts as day mode.
        val isNightMode = PrefsStore.getBoolean("NIGHT_MODE") ?: false
        val applicationContext: Context = BaseApplication.getInstance().applicationContext
        DayNightHelper.manager = AppPreferences(applicationContext)
        val config = DayNightHelper.manager
        // A missing IsAutoDayNightModeEnabled key throws ItemNotFoundException, which counts as
        // the automatic mode being off.
        val isAutomaticDayNightMode = try {
            config?.getBoolean("IsAutoDayNightModeEnabled") == true
        } catch (e: ItemNotFoundException) {
            false
        }

        // The broadcast is sent only when the stored mode disagrees with the time of day; for
        // example, night time with NIGHT_MODE false sends NIGHT_MODE true.
        if (isAutomaticDayNightMode) {
            if (NetworkUtils.isNightTime()) {
                if (!isNightMode) {
                    val intent = Intent(AppConstants.ACTION_DAY_NIGHT_MODE)
                    intent.putExtra("NIGHT_MODE", true)
                    context?.sendBroadcast(intent)
                    AppLogger.logDebug(TAG, "Enable night mode")
                }
            } else {
                if (isNightMode) {
                    val intent = Intent(AppConstants.ACTION_DAY_NIGHT_MODE)
                    intent.putExtra("NIGHT_MODE", false)
                    context?.sendBroadcast(intent)
                    AppLogger.logDebug(TAG, "Enable day mode")
                }
            }
        }

        // Asks for permission when the helper holds no location permission; when there is no
        // helper instance, the safe call makes this a no-op.
        if (LocationHelperHolder.instance == null || !LocationHelperHolder.instance!!.hasLocationPermission()) {
            LocationHelperHolder.instance?.requestPermissionsWithRationale()
        }

        ocDashboardModel.activateAssignmentListener()
    }

    override fun onStop() {
        // Unregisters in onStop to mirror the register in onStart, so the @Subscribe methods only
        // fire while the fragment is started.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the refresh spinner from the start; RefreshingObserver and hideProgress turn it
        // off.
        view.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.isRefreshing = true
        view.findViewById<TextView>(ViewIds.request_assignment)?.setOnClickListener(DashboardClickListener(0, this))
        view.findViewById<LinearLayout>(ViewIds.dashboard_root_layout).setOnTouchListener(DashboardTouchListener(this))
        // Shows the disclaimer only when disclaimer_status is stored as false; a null value skips
        // it.
        if (PrefsStore.getBoolean("disclaimer_status") == false) {
            val dialog = AlertDialog.Builder(requireContext())
            // Get the layout inflater
            val inflater = requireActivity().layoutInflater
            @SuppressLint("InflateParams")
            val dialogView = inflater.inflate(R.layout.disclaimer_alert_dialog, null)
            val dialogTitle = dialogView.findViewById<TextView>(ViewIds.dialog_title)
            dialogTitle.text = getString(R.string.disclaimer_title)
            dialogTitle.visibility = View.VISIBLE
            val btnYes = dialogView.findViewById<AppCompatTextView>(ViewIds.btn_yes)
            btnYes.text = getString(R.string.disclaimer_accept)
            val btnCancel = dialogView.findViewById<AppCompatTextView>(ViewIds.btn_cancel)
            btnCancel.visibility = View.VISIBLE
            btnCancel.text = getString(R.string.disclaimer_reject)
            // Accept stays disabled until the WebView reports onPageFinished, so it cannot be
            // tapped before the text has loaded.
            btnYes.isEnabled = false
            val webView = dialogView.findViewById<WebView>(ViewIds.dialog_description)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    dialogView.findViewById<AppCompatTextView>(ViewIds.btn_yes).isEnabled = true
                }
            }
            val settings = webView.settings
            settings.javaScriptEnabled = true
            val pdfData = "<html>\n" +
            "<body>\n" +
            "<div class=\"p-4 d-flex flex-column h-auto mobile bg-white text-justify\">\n" +
            "  <header>\n" +
            "    <span property=\"schema:name\" content=\"Privacy Policy\" class=\"rdf-meta hidden\">\n" +
            "      <p ALIGN=center><u><b>BY CLICKING \"CONTINUE\", YOU AGREE THAT: </b></u></p>\n" +
            "    </span>\n" +
            "  </header>\n" +
            "  <div>\n" +
            "    <ul>\n" +
            "      <li>\n" +
            "        <p>Safety is your responsibility - Redwing Freight Partners shall have no liability whatsoever for\n" +
            "          any acts or omissions made during or related to your use of this Application;\n" +
            "        </p>\n" +
            "      </li>\n" +
            "      <li>\n" +
            "        <p>Your use of this Application is subject to the terms and conditions of the Mobile Application User License\n" +
            "          Agreement, including but not limited to the limitations on liability in that agreement;\n" +
            "        </p>\n" +
            "      </li>\n" +
            "      <li>\n" +
            "        <p>You will comply with all applicable laws and regulations and use commercially reasonable judgment and safety\n" +
            "          precautions in connection with all activities you perform while using this Application;\n" +
            "        </p>\n" +
            "      </li>\n" +
            "      <li>\n" +
            "        <p>You will comply with all rules and regulations Redwing Freight Partners imposes upon its drivers;\n" +
            "          and\n" +
            "        </p>\n" +
            "      </li>\n" +
            "      <li>\n" +
            "        <p>You will consider all information obtained through your use of this Application \"Confidential Information\", as\n" +
            "          defined and protected by the Mobile Application User License Agreement.\n" +
            "        </p>\n" +
            "      </li>\n" +
            "    </ul>\n" +
            "  </div>\n" +
            "</div>\n" +
            "</body>\n" +
            "</html>"
            webView.loadData(pdfData, "text/html", "UTF-8")

            // Returning true consumes every key, including Back. Together with
            // setCancelable(false), only the two buttons can close the dialog.
            dialog.setOnKeyListener { _, _, _ ->
                true
            }
            dialog.setView(dialogView).setCancelable(false)
            disclaimerDialog = dialog.create()

            // Reject maps to DisclaimerClickListener code 0 and accept to code 1. Reject leads to
            // clearDriverData, per its comment below.
            btnCancel.setOnClickListener(DisclaimerClickListener(0, this))
            btnYes.setOnClickListener(DisclaimerClickListener(1, this))

            disclaimerDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
        view.findViewById<LinearLayout>(ViewIds.send_message).setOnClickListener(DashboardClickListener(1, this))
        // Tapping the location banner asks for permission again through the shared location
        // helper.
        view.findViewById<LinearLayout>(ViewIds.enable_location).setOnClickListener {
            LocationHelperHolder.instance?.requestPermissionsWithRationale()
        }
    }

    /**
     * Opens a web Google Maps directions link from the device's last location to the stop. It is
     * the fallback when the Maps app cannot be launched directly.
     */
    fun launchDirectionsChooser(assignment: DBOCAssignment) {
        try {
            val location = LocationHelperHolder.instance?.lastLocation
            // Without a last known location, nothing is opened.
            if (location != null) {
                var uri =
                    "http://maps.google.com/maps?f=d&hl=en&saddr=${location.latitude},${location.longitude} &daddr=${assignment.originLocationLat},${assignment.originLocationLon}"

                // A destination leg routes to the lease coordinates; otherwise the route goes to
                // the origin coordinates.
                if (assignment.destinationAssignment) {
                    uri =
                        "http://maps.google.com/maps?f=d&hl=en&saddr=${location.latitude},${location.longitude} &daddr=${assignment.destinationLeaseLat},${assignment.destinationLeaseLon}"
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                startActivity(Intent.createChooser(intent, "Select an application"))
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Starts observing the locally stored assignments for the current driver, then makes sure
     * polling runs.
     */
    fun observeDriverInfo() {
        val info = driverInfo
        if (info != null) {
            // Missing tractor or company fields are passed as empty strings rather than skipping
            // the query.
            val liveData = ocDashboardModel.repository.getLocalAssignments(
                info.tractorNo ?: "",
                info.deliveryCompaniesId ?: "",
                info.deliveryCompanyName ?: "")
            liveData?.observe(this, AssignmentLoadObserver(info))
        }
        // Calling this again is harmless, because startAssignmentPolling only creates a timer when
        // none is running.
        startAssignmentPolling()
    }

    /**
     * Despite the name, this asks the view model to refresh the assignments; showProgress is
     * passed on as the refresh's progress flag.
     */
    fun setProgressVisible(showProgress: Boolean) {
        val viewModel = ocDashboardModel
        viewModel.refreshAssignments(showProgress)
    }

    /**
     * Shows or hides the location-settings banner as the GNSS engine starts and stops. It needs
     * fine location permission and API level N or higher; without the permission it asks for it
     * instead.
     */
    fun watchGnssStatus() {
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (LocationHelperHolder.instance?.hasLocationPermission() == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Unregisters the earlier callback first, so repeated calls leave exactly one
                // callback registered.
                gnssCallback?.let { locationManager.unregisterGnssStatusCallback(it) }
                val callback = object : GnssStatus.Callback() {
                    override fun onStarted() {
                        super.onStarted()
                        view?.findViewById<LinearLayout>(ViewIds.location_settings)?.visibility = View.GONE
                    }
                    override fun onStopped() {
                        super.onStopped()
                        view?.findViewById<LinearLayout>(ViewIds.location_settings)?.visibility = View.VISIBLE
                    }
                }
                gnssCallback = callback
                locationManager.registerGnssStatusCallback(callback)
            }
        } else {
            LocationHelperHolder.instance?.requestPermissionsWithRationale()
        }
    }

    /**
     * The interval is read from remote config and treated as minutes. For example, a value of 5
     * refreshes after 5 minutes and then every 5 minutes.
     */
    fun startAssignmentPolling() {
        // Polling interval in minutes, taken from remote config
        val settings = FirebaseRemoteConfig.getInstance().getLong(AppConstants.ASSIGNMENT_REFRESH_INTERVAL_KEY)
        // Only creates a timer when none is running; onPause disposes it, so onResume makes a
        // fresh one.
        if (timerSubscription == null || timerSubscription?.isDisposed == true) {
            timerSubscription = Observable.interval(settings, settings, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ocDashboardModel.refreshAssignments(false)
                }
        }
    }

    /**
     * Uses the arrivePending, departPending, geofenceLocation and autoArriveTime fields. Pending
     * alerts are only acted on when the next assignment's stop matches the geofence location.
     */
    fun checkNextAssignmentAlerts() {
        saveNextAssignmentInfo()

        // Nothing beyond saving the next-assignment info happens until the disclaimer has been
        // accepted; a null status continues.
        val disclaimerStatus = PrefsStore.getBoolean("disclaimer_status")
        if (disclaimerStatus == false) {
            return
        }

        // An empty list is used when the model holds no assignments yet, so getNextAssignment
        // still gets a list.
        val assignment = OCDriverAssignmentUtils.getNextAssignment(ocDashboardModel.assignments.value ?: ArrayList())
        var destination: String
        var lat: String?
        var lng: String?

        if (assignment != null) {
            // The origin coordinates and vendor name are the default target; a destination leg
            // switches to the destination coordinates and well name.
            lat = assignment.originLocationLat
            lng = assignment.originLocationLon
            destination = assignment.sandVendorName ?: ""
            if (assignment.destinationAssignment) {
                lat = assignment.destinationLocationLat
                lng = assignment.destinationLocationLon
                destination = assignment.wellName ?: ""
            }

            val geofence = geofenceLocation
            // Requires both coordinates, plus either no stored geofence location or one equal to
            // the target's name. For example, a geofence location of a well that is not the next
            // stop skips everything and leaves the pending flags set.
            if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty() && (geofence.isNullOrEmpty() || (!geofence.isNullOrEmpty() && geofence?.equals(destination) == true))) {
                // This coordinate key records which stop's popup was last shown, so one stop
                // produces one popup.
                val latLng = "$lat , $lng"

                // The flag is cleared before the checks, so a second call for the same event does
                // not alert again.
                if (arrivePending) {
                    arrivePending = false

                    // Skips the popup when the leg is already arrived or when NetworkUtils reports
                    // that this coordinate key's arrive alert was shown.
                    if (!OCDriverAssignmentUtils.isArriveCompleted(assignment) && !NetworkUtils.isArriveAlertShown(latLng)) {
                        PrefsStore.putString("last_shown_arrive_popup", latLng)
                        OCDriverAssignmentUtils.logLocationEvents("auto_arrive_alert", assignment)

                        val title = getString(R.string.arrived_title)
                        val message = getString(R.string.arrived_sucessfully)
                        val message2 = String.format(message, destination)
                        val confirmButton = getString(R.string.alert_dismiss)
                        // The dialog only informs the driver. The arrive is recorded right after,
                        // through onCommodityClick, without waiting for a button press.
                        showAlertDialog(title, message2, confirmButton, "", ArriveAlertListener())
                        OCDriverAssignmentUtils.logLocationEvents("auto_arrive_click", assignment)

                        // A destination assignment that already has an arrive time falls back to the origin arrive time
                        if (assignment.destinationAssignment && (assignment.destinationArriveTime == null || assignment.destinationArriveTime!! <= 0)) {
                            assignment.destinationArriveTime = autoArriveTime
                        } else if (assignment.originArriveTime == null || assignment.originArriveTime!! <= 0) {
                            assignment.originArriveTime = autoArriveTime
                        }

                        // AUTO_MODE marks the arrive as geofence-driven before it reaches the
                        // distance check in onCommodityClick.
                        assignment.mode = AppConstants.AUTO_MODE
                        onCommodityClick(assignment)
                    }

                    // Clears the saved geofence event so the next onStart does not replay it.
                    PrefsStore.putString("bubble_type", null)
                    PrefsStore.putString("geofence_location", null)
                    PrefsStore.putLong("auto_arrive_time", 0)
                } else if (departPending) {
                    departPending = false

                    if (!OCDriverAssignmentUtils.isDepartCompleted(assignment) && !NetworkUtils.isDepartAlertShown(latLng)) {
                        PrefsStore.putString("last_shown_depart_popup", latLng)
                        OCDriverAssignmentUtils.logLocationEvents("auto_depart_alert", assignment)

                        val title = getString(R.string.departed_title)
                        val message = getString(R.string.departed_sucessfully)
                        val message2 = String.format(message, destination)
                        val confirmButton = getString(R.string.depart_button)
                        val cancelButton = getString(R.string.cancel_button)
                        showAlertWithCancel(title, message2, confirmButton, cancelButton, DepartConfirmListener(this, assignment))
                    }

                    PrefsStore.putString("bubble_type", null)
                    PrefsStore.putString("geofence_location", null)
                    PrefsStore.putLong("auto_arrive_time", 0)
                } else {
                    // With no pending alert, the geofence coordinates are stored on the assignment
                    // and a geofence is registered around its stop.
                    assignment.geofence_longitude = lng
                    assignment.geofence_latitude = lat
                    val latitude = lat!!.toDouble()
                    val longitude = lng!!.toDouble()
                    // The model picks the geofence transition from whether this leg is already
                    // arrived and whether it is a destination leg.
                    val arrived = OCDriverAssignmentUtils.isArriveCompleted(assignment)
                    addGeofence(destination, latitude, longitude,
                        ocDashboardModel.getGeofenceTransition(arrived, assignment.destinationAssignment))
                }
            }
        }
    }

    /**
     * Stores the next assignment's trailer number, order id and sand ticket id, and shows its
     * trailer and truck numbers. When there is no next assignment, nothing changes.
     */
    fun saveNextAssignmentInfo() {
        val assignment = OCDriverAssignmentUtils.getNextAssignment(ocDashboardModel.assignments.value ?: ArrayList())
        if (assignment != null) {
            // Each value is written through its own editor and applied separately.
            PrefsStore.prefs?.edit()?.putString("trailer_no", assignment.trailerNo)?.apply()
            PrefsStore.prefs?.edit()?.putString("oc_order_id", assignment.ocOrderId)?.apply()
            PrefsStore.prefs?.edit()?.putString("sandTicketId", assignment.sandTicketId)?.apply()

            view?.findViewById<AppCompatTextView>(ViewIds.trailerNumberTxt)?.text = assignment.trailerNo
            view?.findViewById<AppCompatTextView>(ViewIds.truckNumberTxt)?.text = assignment.tractorNo

            assignment.trailerNo
            // The tractor number of the next assignment becomes AppState.selectedYard.
            AppState.selectedYard = assignment.tractorNo
        }
    }

    /**
     * Redraws the list and then checks alerts again, since the next assignment may have changed.
     */
    internal fun refreshAssignmentList() {
        adapter.notifyDataSetChanged()
        checkNextAssignmentAlerts()
    }

    internal fun showErrorAlert(message: String) {
        val ok = getString(R.string.alert_ok)
        showAlertWithListener("", message, ok, "", ErrorAlertListener(this))
    }

    /**
     * Updates the header and the saved trailer number to the leg the driver asked directions for.
     */
    override fun onDirectionsRequested(tractorNo: String, trailerNo: String) {
        view?.findViewById<AppCompatTextView>(ViewIds.truckNumberTxt)?.text = tractorNo
        view?.findViewById<AppCompatTextView>(ViewIds.trailerNumberTxt)?.text = trailerNo
        PrefsStore.prefs?.edit()?.putString("trailer_no", trailerNo)?.apply()
    }

    /**
     * Opens the well's BOL PDF in InternalPdfViewer, taking the well id from the text after
     * "wellId=" in the URL.
     */
    override fun onBolSubmitted(wellName: String, pdfUrl: String, fracName: String) {
        val bolIntent = Intent(activity, InternalPdfViewer::class.java)
        // For example, "...?wellId=42" splits into two parts, so wellId is "42" and the extra is
        // 42. A URL without "wellId=" gives one part, and the method returns without launching.
        val segment = pdfUrl.split("wellId=")
        val wellId = segment.getOrNull(1) ?: return
        bolIntent.putExtra(AppConstants.EXTRA_WELL_ID, wellId.toInt())
        bolIntent.putExtra(AppConstants.EXTRA_WELL_NAME, wellName)
        bolIntent.putExtra(AppConstants.EXTRA_PDF_TYPE, "well")
        bolIntent.putExtra(AppConstants.EXTRA_FRAC_NAME, fracName)
        startActivity(bolIntent)
    }

    /**
     * Explains how to grant location permission in app settings. The message text depends on
     * whether the device runs Android 10 or above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun displayNeverAskAgainDialog(event: LocationEvent) {
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getString(R.string.error_location_permission_10_and_above)
        } else {
            getString(R.string.error_location_permission_9_and_below)
        }
        showPermissionAlert(
            "",
            message,
            getString(R.string.alert_setting),
            "",
            object : DialogEventListener {
                override fun onPositiveClick(title: String) {
                    val i = Intent()
                    i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    i.data = Uri.fromParts("package", activity?.packageName, null)
                    startActivity(i)
                }

                override fun onCancelClick(title: String) {}
            }
        )
    }

    // region Arrive Depart

    // The BOL submit button (WeightBolClickListener): weight range check, then the BOL is sent
    override fun onDepart(assignment: DBOCAssignment) {
        // Submits the BOL when the weight is empty or between 45000 and 55000 inclusive. For
        // example, "50000" submits, while "60000" shows the weight alert and WeightErrorListener
        // decides what happens next.
        if (TextUtils.isEmpty(assignment.orderWeight) || (Integer.parseInt(assignment.orderWeight ?: "0") >= 45000 && Integer.parseInt(assignment.orderWeight ?: "0") <= 55000)) {
            ocDashboardModel.submitBol(assignment, false)
        } else {
            val message = getString(R.string.weight_error)
            val arrive = getString(R.string.exit_button)
            val cancel = getString(R.string.exit_cancel_button)
            showAlertWithCancel("", message, arrive, cancel, WeightErrorListener(assignment))
        }
    }

    /**
     * Records an arrive, first checking how far the device is from the stop. When the distance
     * cannot be measured, it arrives directly.
     */
    override fun onCommodityClick(assignment: DBOCAssignment) {
        var distance = 0.0
        val lastLocation = LocationHelperHolder.instance?.lastLocation
        val isGPSEnabled = NetworkUtils.isGpsEnabled(requireContext())

        // Without GPS or a last location, the check is skipped and the arrive goes straight to the
        // model.
        if (isGPSEnabled && lastLocation != null) {
            val currentLatLng: com.google.android.gms.maps.model.LatLng = com.google.android.gms.maps.model.LatLng(lastLocation.latitude, lastLocation.longitude)
            var lat = assignment.originLocationLat
            var lng = assignment.originLocationLon
            if (assignment.destinationAssignment) {
                lat = assignment.destinationLocationLat
                lng = assignment.destinationLocationLon
            }

            // Empty coordinates leave the distance at 0.0, which never exceeds the limit, so the
            // arrive proceeds.
            if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()) {
                val assignmentLatLng = com.google.android.gms.maps.model.LatLng(lat.toDouble(), lng.toDouble())
                // Distance in meters, converted to miles
                distance = SphericalUtil.computeDistanceBetween(currentLatLng, assignmentLatLng)
                // For example, 3218.68 meters divided by 1609.34 gives 2.0 miles.
                distance /= 1609.34
            }

            // Beyond ARRIVE_DISTANCE_MILES, the driver must confirm in showArriveDistanceAlert;
            // the message names the well for destination legs and the vendor otherwise.
            if (distance > AppConstants.ARRIVE_DISTANCE_MILES) {
                var message = getString(R.string.arrive_distance_alert)
                val sandVendor = assignment.sandVendorName
                val wellName = assignment.wellName
                message = String.format(message, if (assignment.destinationAssignment) wellName else sandVendor)
                val arrive = getString(R.string.arrive_button)
                showArriveDistanceAlert(arrive, message, assignment)
            } else {
                ocDashboardModel.arrive(assignment)
            }
        } else {
            ocDashboardModel.arrive(assignment)
        }
    }

    // The Depart button (ManualDepartClickListener) and the auto-depart alert: depart-order check, then the departure
    override fun onArrive(assignment: DBOCAssignment) {
        // When OCDriverAssignmentUtils rejects the depart for this assignment, only an error alert
        // is shown and nothing is sent.
        if (OCDriverAssignmentUtils.shouldShowDepartError(assignment)) {
            val title = getString(R.string.alert)
            val message = getString(R.string.assignment_depart_well_error)
            val buttonText = getString(R.string.alert_dismiss)
            showAlertWithoutCancel(
                title,
                message,
                buttonText,
                null,
                null
            )
        } else {
            // Clears the model's selection before asking it to mark the leg departed.
            ocDashboardModel.apply {
                resetSelection()
                markDeparted(assignment, false)
            }
        }
    }
    // endregion

    override fun onShowBol(assignment: DBOCAssignment) {
        // Navigates to the stop: origin coordinates by default, lease coordinates for a
        // destination leg.
        var latitude: String? = assignment.originLocationLat
        var longitude: String? = assignment.originLocationLon
        var assignmentLocation: String? = assignment.sandVendorName
        var assignmentType: String? = assignment.origin

        if (assignment.destinationAssignment) {
            latitude = assignment.destinationLeaseLat ?: ""
            longitude = assignment.destinationLeaseLon ?: ""
            assignmentLocation = assignment.wellName
            assignmentType = assignment.destination
        }

        // Empty coordinates are only logged; navigation is still attempted with them.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            AppLogger.logEvent(
                driverInfo,
                "dashboard_get_direction_click",
                "Destination LatLong: $latitude, $longitude Location name: $assignmentLocation, Location type: $assignmentType",
            )
        }

        // A google.navigation URI pinned to the Google Maps package opens turn-by-turn navigation
        // directly.
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        try {
            // Falls back to the web directions chooser when the Maps app is not installed, or when
            // the context is gone and the package manager access throws.
            if (mapIntent.resolveActivity(context?.packageManager!!) != null) {
                ContextCompat.startActivity(requireContext(), mapIntent, null)
            } else {
                launchDirectionsChooser(assignment)
            }
        } catch (ex: NullPointerException) {
            launchDirectionsChooser(assignment)
        }
    }

    override fun onRefresh() {
        hideKeyboard()
    }

    /**
     * Sets up the fragment in dependency order: model, header, list, observers, then the driver
     * lookup. The shared model must exist before onStart and the event handlers touch it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateDashboard()

        // Creates the view model and stores it in the companion object, where the observer classes
        // and event handlers reach it.
        ocDashboardModel = ViewModelProviders.of(this).get(AssignmentViewModel::class.java)
        // Driver info from the session is copied into both the companion object and the model.
        driverInfo = AppState.driverInfo

        ocDashboardModel.driverInfo = driverInfo
        if (driverInfo != null) {
            view?.findViewById<AppCompatTextView>(ViewIds.driverNameTxt)?.text = driverInfo?.mobileNo
            view?.findViewById<TextView>(ViewIds.driverIdTxt)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(ViewIds.truckNumberTxt)?.text = driverInfo?.tractorNo ?: "-"
            view?.findViewById<AppCompatTextView>(ViewIds.trailerNumberTxt)?.text = PrefsStore.getString("trailer_no") ?: "-"
        }

        val layoutManager: LinearLayoutManager?
        layoutManager = LinearLayoutManager(context)
        val listView = view?.findViewById<RecyclerView>(ViewIds.assignmentListView)
        listView?.layoutManager = layoutManager

        // Creates the lateinit adapter that onStart and the event handlers rely on.
        adapter = AssignmentAdapter(requireContext(), this)
        listView?.adapter = adapter
        view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.setOnRefreshListener(AssignmentRefreshListener(this))

        observeLoadingState(ocDashboardModel)
        observeSessionState(ocDashboardModel)

        // Each observer class gets this fragment and calls its public methods, such as refreshList
        // and hideProgress, when its LiveData changes.
        ocDashboardModel.assignments.observe(this, AssignmentListObserver2(this))
        ocDashboardModel.arriveResponse.observe(this, ArriveResponseHandler2(this))
        ocDashboardModel.departResponse.observe(this, DepartResponseObserver(this))
        ocDashboardModel.driverInfoLiveData.observe(this, DriverInfoObserver(this))
        ocDashboardModel.requestAssignmentResponse.observe(this, RequestAssignmentObserver(this))
        ocDashboardModel.loading.observe(this, RefreshingObserver(this))
        ocDashboardModel.disclaimerResponse.observe(this, DisclaimerStatusObserver(this))
        ocDashboardModel.locationUpdateResponse.observe(this, LocationUpdateObserver(this))
        ocDashboardModel.message.observe(this, DashboardTextObserver(1, this))
        ocDashboardModel.title.observe(this, DashboardTextObserver(0, this))
        ocDashboardModel.shouldNavigate.observe(this, DashboardStateObserver(0, this))
        ocDashboardModel.dataReady.observe(this, DashboardStateObserver(1, this))
        ocDashboardModel.baseResponse.observe(this, BolSubmitObserver(this))

        // Without a session driver, the model loads one from the local database and
        // onDriverInfoUpdated follows later. Otherwise, observing starts right away.
        if (AppState.driverInfo == null) {
            AppLogger.logSimpleEvent("fetch_assignment", "No driver info available, fetch driver details from local database")
            ocDashboardModel.loadDriver()
        } else {
            observeDriverInfo()
        }

        // Starts watching GNSS status once the view exists, since the callbacks change the
        // location banner.
        watchGnssStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    val logTag: String
        get() = TAG

    /**
     * Exposes refreshAssignmentList to the observer classes.
     */
    fun refreshList() = refreshAssignmentList()

    /** The alert of an arrive tapped too far from the stop: [arriveButton] arrives the leg anyway. */
    fun showArriveDistanceAlert(arriveButton: String, message: String, assignment: DBOCAssignment) {
        showAlertWithCancel("", message, arriveButton, getString(R.string.cancel_button), object : DialogEventListener {
            override fun onPositiveClick(title: String) {
                ocDashboardModel.arrive(assignment)
            }

            override fun onCancelClick(title: String) {}
        })
    }

    /**
     * These wrappers let helper classes show dialogs through the fragment.
     */
    fun showSuccessDialog(title: String, message: String) = showInfoDialog(title, message)

    fun showFailureDialog(title: String, message: String) = showTitledMessage(title, message)

    /** After a departure: the list is shown again and fetched anew. */
    fun onDepartSuccess() {
        refreshAssignmentList()
        setProgressVisible(false)
    }

    /** An automatic depart alert may come ([enabled]) or is done with. */
    fun setDepartEnabled(enabled: Boolean) {
        // Setting this to true makes the next checkNextAssignmentAlerts call take the depart
        // branch.
        departPending = enabled
    }

    fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.assignments_swipe_refresh)?.isRefreshing = false
    }

    /** The driver was loaded from Room (no session driver): follow their legs. */
    fun onDriverInfoUpdated() {
        // Takes the driver that the model loaded and starts observing that driver's assignments.
        driverInfo = ocDashboardModel.driverInfo
        observeDriverInfo()
    }

    /** Logs the driver out (disclaimer rejected); the caller opens the login screen. */
    fun clearDriverData() = logoutUser()

    /**
     * Holds state shared by all instances. It is written by whichever fragment last ran
     * onActivityCreated.
     */
    companion object {
        // Written in onActivityCreated and onDriverInfoUpdated; observeDriverInfo returns without
        // observing while it is null.
        var driverInfo: DBDriverInfo? = null
        // lateinit, so any access before the first onActivityCreated throws
        // UninitializedPropertyAccessException.
        lateinit var ocDashboardModel: AssignmentViewModel

        // The model and the screen's actions under the names its helpers use
        @get:JvmName("dashboardModelValue")
        val dashboardModel: AssignmentViewModel
            get() = ocDashboardModel

        // These accessors all return the same ocDashboardModel instance.
        fun getDashboardModel(): AssignmentViewModel = ocDashboardModel

        val viewModel: AssignmentViewModel
            get() = ocDashboardModel

        /** A ticket update (title or message from PubNub): shows it and fetches the list again. */
        fun showAlert(fragment: DashboardFragment2, message: String) {
            // Shows the message without a title, then refreshes the list without a progress
            // indicator.
            fragment.showInfoDialog("", message)
            ocDashboardModel.refreshAssignments(false)
        }

        fun refreshList(owner: DashboardFragment2) = owner.refreshAssignmentList()

        fun observeDeviceLocation(fragment: DashboardFragment2) = fragment.observeDeviceLocation()
    }

    private fun updateDashboard() {
        checkForceUpdate()
    }

    /**
     * Handles the result of the location-settings resolution that the location helper started;
     * other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // OK hides the banner and pushes a location update, cancel shows the banner, and any other
        // result changes nothing.
        if (LocationHelperHolder.instance != null && requestCode == LocationHelperHolder.instance?.resolutionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                view?.findViewById<LinearLayout>(ViewIds.location_settings)?.visibility = View.GONE
                AppLogger.logDebug(TAG, "called onActivityResult()--->")
                ocDashboardModel.updateLocation2()
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    view?.findViewById<LinearLayout>(ViewIds.location_settings)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs the force-update check again each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            updateDashboard()
        }
    }

    /**
     * Stops polling while the fragment is paused; onResume creates a new timer.
     */
    override fun onPause() {
        super.onPause()
        if (timerSubscription != null) {
            timerSubscription?.dispose()
        }
    }

    /**
     * Unregisters the GNSS callback on API level N and above, where it could have been registered.
     * It is cleared afterwards, so a later watchGnssStatus starts fresh.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback?.let { (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.unregisterGnssStatusCallback(it) }
        }
        gnssCallback = null
        super.onDestroy()
    }

    /**
     * Detaching and reattaching in one transaction rebuilds the fragment's view, so the view setup
     * runs again once permissions change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAssignment(event: PermissionEvent) {
        val manager = this.fragmentManager
        if (manager != null) {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.detach(this)
            fragmentTransaction.attach(this)
            fragmentTransaction.commit()
        }
    }

    /**
     * Whatever the permission result, watchGnssStatus decides again: it registers if permission
     * was granted and asks again if not.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        watchGnssStatus()
    }

    /**
     * A PaymentEvent only triggers the location permission request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggerPermission(event: PaymentEvent) {
        LocationHelperHolder.instance?.requestPermissionsWithRationale()
    }

    /**
     * Checks the device location settings against the helper's request;
     * LocationSettingsCompleteListener receives the result on the activity.
     */
    internal fun observeDeviceLocation() {
        val helper = LocationHelperHolder.instance
        if (helper != null) {
            val task = helper.settingsClient?.checkLocationSettings(helper.settingsRequest)
            task?.addOnCompleteListener(requireActivity(), LocationSettingsCompleteListener(this))
        }
    }

    /**
     * Only the first ChatEvent that finds a known location pushes an update; later events are
     * ignored while locationHandled stays true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: ChatEvent) {
        if (!locationHandled) {
            AppLogger.logDebug(TAG, "called onLocationUpdated()--->")
            if (LocationHelperHolder.instance != null && LocationHelperHolder.instance?.lastLocation != null) {
                ocDashboardModel.updateLocation2()
                locationHandled = true
            }
        }
    }

    /**
     * Turns a live geofence event into the pending alert state and runs the alert check right
     * away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGeofenceEvent(event: GeofenceEvent) {
        if (event.isArrive) {
            AppLogger.logSimpleEvent("auto_arrive_alert", "Geofence event received: Arrive")
        } else {
            AppLogger.logSimpleEvent("auto_depart_alert", "Geofence event received: Depart")
        }

        // Only acts when AppState.enabled is false. A geofence event arriving at other times is
        // only logged.
        if (!AppState.enabled) {
            arrivePending = event.isArrive
            departPending = !event.isArrive
            geofenceLocation = event.location
            autoArriveTime = event.arriveTime
            checkNextAssignmentAlerts()
        }
    }

    /**
     * On a network change, fetches the driver's assignments from the repository on the io
     * scheduler and delivers them to the consumers on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        val model = ocDashboardModel
        val driver = model.driverInfo
        if (driver != null) {
            // The final true argument is passed to getOcAssignments; the result is null-checked
            // before subscribing.
            model.repository.getOcAssignments(
                driver.tractorNo ?: "",
                driver.deliveryCompaniesId ?: "",
                driver.deliveryCompanyName ?: "", true)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(AssignmentsLoadedConsumer(driver, model), AssignmentsErrorConsumer(model))
        }
    }

    /**
     * On logout, the event is logged and the registered geofences are removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: TimerEvent) {
        AnalyticsLogger.logEvent("logout")
        AppLogger.logDebug(TAG, "Logout")

        removeGeofences()
    }

    /**
     * Redraws every row when a TripEvent arrives, without fetching new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: TripEvent) {
        adapter.notifyDataSetChanged()
    }
}
