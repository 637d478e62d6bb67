/*
 * Shows the driver's dashboard: a header with driver, truck and trailer numbers, and a list of
 * assignment legs filled from AppState and from the view model's LiveData. onActivityCreated
 * creates the view model and keeps it in the companion, then wires the adapter and observers, then
 * loads driver info or asks the view model to fetch it. onStart starts a polling timer that onStop
 * disposes, and onResume and onPause register and unregister the EventBus subscriber and add and
 * remove the PubNub listener. Geofence arrive and depart signals come either from preferences on
 * resume or from a GeofenceEvent; they set pending flags, and checkAutoAlerts turns those flags
 * into alerts and arrivals, or registers the next geofence. List buttons reach the
 * AssignmentActionListener overrides, which route them to the view model after distance, weight
 * and yard licence checks.
 */
package app.assignment.ui

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.assignment.ui.AssignmentListAdapter.AssignmentActionListener
import app.state.AppState
import app.ui.geofence.GeofenceFragment
import app.driver.home.callbacks.AlertDialogFragment
import app.assignment.update.AssignmentViewModel as HomeViewModel
import app.assignment.update.ValidateLicenseErrorConsumer as LicenseValidationErrorConsumer
import app.assignment.update.LicenseNumberResponseHandler as LicenseValidationSuccessConsumer
import app.assignment.update.LocationHelperHolder
import app.constants.AppConstants
import app.driver.core.constants.api.RetrofitHub
import app.driver.offline.DriverRepository2 as DriverRepository
import app.driver.offline.LicenseNumberResponseMapper
import app.event.GeofenceEvent
import app.event.LocationEvent
import app.event.ChatEvent as LocationUpdatedEvent
import app.event.NetworkChangeEvent
import app.event.PermissionEvent
import app.event.SyncEvent
import app.event.TimerEvent
import app.event.PaymentEvent as TriggerPermissionEvent
import app.event.TripEvent
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.EventType
import app.log.NetworkUtils
import app.log.PrefsStore
import app.auth.PubNubManager
import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.driver.webservice.driver.request.LicenseValidationRequest
import com.lorvarix.sandmandriver.R
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.maps.android.SphericalUtil
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.assignment.ui.AssignmentListConsumer as AssignmentListObserver
import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import io.reactivex.functions.Function

/**
 * The list adapter gets this fragment as its AssignmentActionListener, so every leg button calls
 * back into the overrides below. addGeofence, removeGeofences, logoutUser and the alert helpers
 * are not defined in this class.
 */
class DashboardFragment() : GeofenceFragment(), AssignmentActionListener {

    /**
     * Static state, so observer and helper classes built without the fragment can still reach the
     * driver and the view model. The last fragment to run onActivityCreated wins.
     */
    companion object {
        /**
         * Copied from AppState.driverInfo in onActivityCreated. While it is null, loadDriverInfo
         * skips the Room observation.
         */
        var driverInfo: DBDriverInfo? = null
        /**
         * Reading this before any fragment's onActivityCreated has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var homeViewModel: HomeViewModel

        /** The dashboard's view model (same as [homeViewModel]). */
        val viewModel: HomeViewModel get() = homeViewModel

        /**
         * The companion property above already compiles to a JVM getter named getHomeViewModel, so
         * this function needs a different JVM name to avoid a signature clash.
         */
        @JvmName("homeViewModelOf")
        fun getHomeViewModel(): HomeViewModel = homeViewModel
    }

    /** The dashboard's view model (kept in the companion; helpers reach it through the fragment too). */
    internal var homeViewModel: HomeViewModel
        get() = DashboardFragment.homeViewModel
        set(value) {
            // Writes through to the companion, so assigning here replaces the model every other
            // holder of the companion reference sees.
            DashboardFragment.homeViewModel = value
        }

    /** Log tag of the dashboard's observers. */
    internal val logTag: String get() = TAG

    /** The Room side of the dashboard (ListRefreshAction). */
    internal val repository get() = homeViewModel.repository

    /** Licence number the driver last entered in the licence dialog. */
    var licenseNumber: String = ""

    /** The leg of the distance alert of [onArriveClicked]. */
    private var distanceAlertAssignment: DBAssignment? = null

    /**
     * logTag above reads this through a getter, so declaring it later in the class is fine.
     */
    private val TAG: String = DashboardFragment::class.java.simpleName
    /**
     * Assigned in onActivityCreated. The TripEvent handler uses it directly, so it must be set
     * before events can arrive; onResume registers the bus later in the lifecycle.
     */
    internal lateinit var adapter: AssignmentListAdapter

    /**
     * Exactly one of this and departAlertPending is acted on per checkAutoAlerts call, with arrive
     * checked first. The branch that handles a flag resets it to false.
     */
    private var arriveAlertPending = false
    private var departAlertPending = false
    /**
     * Name of the place the geofence signal was raised for. checkAutoAlerts ignores the signal
     * while this differs from the next leg's location.
     */
    private var geofenceLocation: String? = null
    /**
     * Becomes the leg's arrive time during an auto arrive, but only when that time is null or not
     * positive.
     */
    private var autoArriveTime: Long = 0
    /**
     * Null or disposed means no timer is running. startPolling checks this, so its calls from
     * onStart and loadDriverInfo do not stack timers.
     */
    private var pollingSubscription: Disposable? = null


    var pendingLocation = ""

    /**
     * Uses an empty title and an empty second button text, so the dialog has a single OK button.
     */
    internal fun showOkAlert(message: String) {
        showAlert("", message, getString(R.string.alert_ok), "", OkAlertListener(this))
    }

    /**
     * onStop disposes the timer, so each start brings it back through the disposed check in
     * startPolling.
     */
    override fun onStart() {
        super.onStart()
        // Start the timer if it is not running
        startPolling()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Registration is paired with onPause, so the @Subscribe handlers below only run while the
        // fragment is resumed. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)

        // Check for any auto arrive and depart alerts pending for popup display
        val popupType = PrefsStore.prefs?.getString("bubble_type", null)
        // These three keys are cleared by checkAutoAlerts once a pending alert has been handled,
        // so a handled alert is not replayed on the next resume.
        geofenceLocation = PrefsStore.prefs?.getString("geofence_location", null)
        autoArriveTime = PrefsStore.prefs?.getLong("auto_arrive_time", 0) ?: 0L
        // Any other stored bubble_type sets neither flag, and the flags are never cleared here.
        if (popupType != null) {
            if (popupType == EventType.ARRIVE.name) {
                arriveAlertPending = true
            } else if (popupType == EventType.DEPART.name) {
                departAlertPending = true
            }
        }
        // When AppState.enabled is set and there is no stored token, this opens the login screen
        // and finishes the host activity. The rest of onResume still runs on the finishing
        // activity.
        if (AppState.enabled) {
            val authorization = PrefsStore.prefs?.getString("sandman_token", null)
            if (TextUtils.isEmpty(authorization)) {
                Log.e(TAG, "checkAutoArriveNotification: if")
                val intent = Intent(activity, DriverLoginActivity::class.java)
                intent.putExtra(AppConstants.EXTRA_LOGIN_FLAG, false)
                // Passes a copy of the prepared intent, extras included.
                startActivity(Intent(intent))
                activity?.finish()
            } else {
                Log.e(TAG, "checkAutoArriveNotification: Else")
            }
        } else {
            Log.e(TAG, "checkAutoArriveNotification: Else")
        }


        // With no pending alert, the list is refilled from AppState. Otherwise checkAutoAlerts
        // runs, and it also refreshes the header through updateTrailerAndTruck.
        if ((arriveAlertPending == false) && departAlertPending == false) {
            // An empty AppState list leaves whatever the adapter already shows.
            if (AppState.assignments.isNotEmpty()) {
                adapter?.setAssignments(AppState.assignments)
                adapter?.notifyDataSetChanged()
                updateTrailerAndTruck()
            }

        } else {
            checkAutoAlerts()
        }

        Log.d(TAG, "Enable night mode " + PrefsStore.prefs?.getBoolean("NIGHT_MODE", false))

        // Register for pub sub callback for new assignment trigger
        val pubnub = homeViewModel
        AppLogger.logDebug("Assignment Listener", "Activating assignment listener---->")
        // The !! throws if PubNubManager has no client at this point. A listener is added on every
        // resume.
        PubNubManager.pubNub!!.addListener(PubNubTicketCallback(pubnub))
    }

    /**
     * Mirrors onResume: after this, bus events and ticket callbacks no longer reach the fragment
     * until it resumes again.
     */
    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
        PubNubManager.pubNub?.removeListener(PubNubTicketCallback(homeViewModel))
    }

    override fun onRequestHideKeyboard() {
        hideKeyboard()
    }

    /**
     * showProgress is passed straight to the view model's fetch.
     */
    fun refreshAssignments(showProgress: Boolean) {
        homeViewModel.fetchAssignments(showProgress)
    }

    fun startPolling() {
        try {
            // The Remote Config value is taken as minutes for both the initial delay and the
            // period. For example, 5 gives ticks at 5, 10 and 15 minutes, and no tick at start.
            val fetchTimerInterval = FirebaseRemoteConfig.getInstance().getLong(AppConstants.KEY_FETCH_TIMER_INTERVAL)
            if ((pollingSubscription == null) || pollingSubscription!!.isDisposed) {
                // Ticks are moved to the main thread before PollingTickConsumer receives them.
                pollingSubscription = Flowable.interval(
                        fetchTimerInterval,
                        fetchTimerInterval,
                        TimeUnit.MINUTES
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PollingTickConsumer)
            }
        } catch (e: Exception) {
            // Any failure is only printed, and polling then stays off until the next call.
            e.printStackTrace()
        }

    }

    /**
     * Builds a web directions URL from the device's last known location to the leg's origin, or to
     * its destination lease coordinates for destination legs. With no last location nothing opens,
     * and any exception is swallowed.
     */
    private fun openMapsInBrowser(assignment: DBAssignment) {
        try {
            val location = LocationHelperHolder.locationHelper?.lastLocation
            if (location != null) {
                var url = "http://maps.google.com/maps?f=d&hl=en&saddr=" + location.getLatitude() + "," + location.getLongitude() + " &daddr=" + assignment.originLocationLat + "," + assignment.originLocationLon
                // Destination legs replace the whole URL rather than only the daddr part.
                if (assignment.destinationAssignment) {
                    url = "http://maps.google.com/maps?f=d&hl=en&saddr=" + location.getLatitude() + "," + location.getLongitude() + " &daddr=" + assignment.destinationLeaseLat + "," + assignment.destinationLeaseLon
                }
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(Intent.createChooser(i, "Select an application"))
            }
        } catch (ee: Exception) {

        }

    }

    /**
     * The intent is pinned to the Maps app package. If no activity resolves it, or starting it
     * throws, the browser fallback is used, and that fallback reads the coordinates from the leg
     * itself, not from these arguments.
     */
    private fun navigateToAssignment(latitude: String?, longitude: String?, assignment: DBAssignment) {
        var uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        var mapIntent =  Intent(Intent.ACTION_VIEW, uri)
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            // context!! throws if the fragment is detached; that throw is caught below and also
            // leads to the browser fallback.
            if (mapIntent.resolveActivity(context!!.packageManager) != null) {
                // Start the navigation directly
                context!!.startActivity(mapIntent, null)
            } else {
                // Open in browser
                openMapsInBrowser(assignment)
            }
        } catch (t: Throwable) {
            // Open in browser
            openMapsInBrowser(assignment)
        }
    }

    /**
     * Observes the Room LiveData of this driver's assignments for the card number and shift
     * schedule, bound to the fragment's lifecycle. It then asks for the PubNub channel and makes
     * sure polling runs.
     */
    fun loadDriverInfo() {
        val info = driverInfo
        if (info != null) {
            val repository = homeViewModel.assignmentRepository
            // assignmentDao may be null, and then no observer is attached.
            val data = repository.assignmentDao?.getDriverAssignments(info.cardNo, info.driverShiftScheduleId)
            data?.observe(this, DriverAssignmentsObserver(info))
        }
        val scheduleId = PrefsStore.prefs?.getString("driver_shift_schedule_id", null)
        // The channel request is sent only when a shift schedule id is stored.
        if (!scheduleId.isNullOrEmpty()) {
            val shiftScheduleId = PrefsStore.prefs?.getString("driver_shift_schedule_id", null)!!
            // The !! throws if track_no is not stored while a schedule id is.
            val trackNo = PrefsStore.prefs?.getString("track_no", null)!!
            NetworkUtils.requestPubNubChannel(GetPNChannelRequest("Driver", "1", shiftScheduleId, "", trackNo))
        }
        // Covers the case where driver info only becomes available after onStart has already run.
        startPolling()
    }

    /**
     * Works on the next leg from getNextAssignment. It returns early when there is no leg, when
     * the leg's coordinates are empty, or when a geofence signal names a different place.
     * Otherwise it handles a pending arrive, else a pending depart, else registers a geofence for
     * the leg.
     */
    internal fun checkAutoAlerts() {
        updateTrailerAndTruck()
        val pendingAssignment = DriverAssignmentUtils.getNextAssignment(AppState.assignments)
        if (pendingAssignment == null) {
            return
        }
        // Origin values are the default target; destination legs switch to their destination
        // location fields below.
        var originLocation = pendingAssignment!!.originLocation
        var originLocationLat = pendingAssignment.originLocationLat
        var originLocationLon = pendingAssignment.originLocationLon
        // The destinationLocation fields are used here and in onArriveClicked, while the
        // directions button uses the destinationLease fields.
        if (pendingAssignment!!.destinationAssignment == true) {
            originLocation = pendingAssignment!!.destinationLocation
            originLocationLat = pendingAssignment!!.destinationLocationLat
            originLocationLon = pendingAssignment!!.destinationLocationLon
        }
        // Without both coordinates nothing is shown or registered, and the pending flags stay as
        // they are.
        if (TextUtils.isEmpty(originLocationLat) || TextUtils.isEmpty(originLocationLon)) {
            // Nothing to do
            return
        }
        // Names are compared after trimming, so "Yard A " matches "Yard A". "Yard B" returns here,
        // leaving the flags and the stored keys untouched.
        if (!TextUtils.isEmpty(geofenceLocation)) {
            // If geofence auto arrive pending for different location, not display immediately
            if (geofenceLocation!!.trim() != originLocation!!.trim())
                return
        }
        // The location key looks like "31.9 , -102.1". This exact string is stored under
        // last_shown_arrive_popup or last_shown_depart_popup before an alert is shown, and is
        // passed to the hasShown checks.
        val location = "$originLocationLat , $originLocationLon"
        // Check for any pending arrive or depart alert to be shown
        if (arriveAlertPending) {
            // Cleared before any check, so an arrive signal is handled at most once even when no
            // alert is shown.
            arriveAlertPending = false
            // If arrive not completed, just show alert
            if(!DriverAssignmentUtils.isArriveCompleted(pendingAssignment)) {
                // Skip if the alert was already shown for this location
                if (!NetworkUtils.hasShownArrivePopup(location)) {
                    // Recorded before the alert is shown.
                    PrefsStore.prefs?.edit()
                        ?.putString("last_shown_arrive_popup", location)
                        ?.apply()
                    DriverAssignmentUtils.logLocationEvents("auto_arrive_alert", pendingAssignment)

                    val title = getString(R.string.arrived_title)
                    val message = String.format(getString(R.string.arrived_sucessfully), originLocation)
                    val positiveBtnText = getString(R.string.alert_dismiss)
                    val cancelBtnText = ""
                    // The dialog only offers Dismiss. The arrival itself is recorded straight away
                    // below, without waiting for a tap.
                    showTitledAlert(title, message, positiveBtnText, cancelBtnText, ArriveAlertListener())

                    AppLogger.logSimpleEvent("auto_arrive_alert", "Shown auto arrive popup for location: $originLocation")

                    // The click event is logged at the same moment the alert is shown.
                    DriverAssignmentUtils.logLocationEvents("auto_arrive_click", pendingAssignment)
                    AppLogger.logSimpleEvent("auto_arrive_click", "Clicked auto arrive button for location: $originLocation")

                    // Update Geofence auto arrive time
                    if (pendingAssignment!!.destinationAssignment == true && (pendingAssignment!!.destinationArrive == null || (pendingAssignment!!.destinationArrive!! <= 0))) {
                        // Only fills an arrive time that is missing or not positive, so an arrival
                        // already recorded is kept. Other legs fall through to the originArrive
                        // check.
                        pendingAssignment!!.destinationArrive = autoArriveTime
                    } else if (pendingAssignment!!.originArrive == null || (pendingAssignment!!.originArrive!! <= 0)) {
                        pendingAssignment!!.originArrive = autoArriveTime
                    }

                    // The mode is set before onArriveClicked, which can still show the distance
                    // alert instead of arriving if the device is farther than the limit.
                    pendingAssignment!!.mode = AppConstants.AUTO_ARRIVE_MODE
                    onArriveClicked(pendingAssignment!!)
                }
            }
            // Clear the pending auto arrive alert
            PrefsStore.prefs?.edit()?.putString("bubble_type", null)?.apply()
            // Three separate editor commits, one per key, with the same outcome as a single edit.
            PrefsStore.prefs?.edit()?.putString("geofence_location", null)?.apply()
            PrefsStore.prefs?.edit()?.putLong("auto_arrive_time", 0)?.apply()
        } else if (departAlertPending) {
            // Reset the depart pending flag
            departAlertPending = false
            // Check if arrival event alone was completed for the pending assignment
            val proceed = DriverAssignmentUtils.isArriveCompleted(pendingAssignment)
                    && !DriverAssignmentUtils.isDepartCompleted(pendingAssignment)
            // The depart alert needs arrive done, depart not done, and no earlier depart popup for
            // this location. DepartAlertListener receives the leg and the location name for the
            // confirm action.
            if (proceed && !NetworkUtils.hasShownDepartPopup(location)) {
                // Stored before the alert is shown.
                PrefsStore.prefs?.edit()?.putString("last_shown_depart_popup", location)?.apply()
                DriverAssignmentUtils.logLocationEvents("auto_depart_alert", pendingAssignment)
                val title = getString(R.string.departed_title)
                val message = String.format(getString(R.string.departed_sucessfully), originLocation)
                val okText = getString(R.string.depart_button)
                val cancelText = getString(R.string.cancel_button)
                showConfirmAlert(title, message, okText, cancelText, DepartAlertListener(this, pendingAssignment, originLocation))

                AppLogger.logSimpleEvent("auto_depart_alert", "Shown auto depart popup for location: $originLocation")
            }
            AppLogger.logDebug(TAG, "Cleared registered geofence")
            // Cleared whether or not the alert was shown, so this depart signal is not replayed on
            // resume.
            PrefsStore.prefs?.edit()?.putString("bubble_type", null)?.apply()
            PrefsStore.prefs?.edit()?.putString("geofence_location", null)?.apply()
            PrefsStore.prefs?.edit()?.putLong("auto_arrive_time", 0)?.apply()
        } else {
            // Register geofence for the pending assignment
            pendingAssignment!!.geofence_longitude = originLocationLon
            // The geofence coordinates are set only on the in-memory leg object and are not saved
            // here.
            pendingAssignment!!.geofence_latitude = originLocationLat
            AppLogger.logDebug(TAG, "Added geofence for $originLocationLat, $originLocationLon")

            addGeofence(originLocation, originLocationLat!!.toDouble(), originLocationLon!!.toDouble(), homeViewModel.getGeofenceType(DriverAssignmentUtils.isArriveCompleted(pendingAssignment), pendingAssignment!!.destinationAssignment))
        }
    }

    /**
     * Syncs the header, the trailer_no and orderLegId preferences, and AppState.selectedYard with
     * the next leg. With no leg, nothing changes.
     */
    private fun updateTrailerAndTruck() {
        val pendingAssignment = DriverAssignmentUtils.getNextAssignment(AppState.assignments)
        if (pendingAssignment == null) {
            // Nothing to do
            return
        }
        AppLogger.logDebug(TAG, "Update trailer details: " + pendingAssignment.trailerNo)
        // The preferences are written even when the view is gone.
        PrefsStore.prefs?.edit()?.putString("trailer_no", pendingAssignment.trailerNo)?.apply()
        PrefsStore.prefs?.edit()?.putString("orderLegId", pendingAssignment.orderLegId)?.apply()
        // Before onCreateView or after the view is destroyed, view is null and the header update
        // is skipped.
        val trailerNumberTxt = view?.findViewById<TextView>(R.id.trailerNumberTxt)
        val truckNumberTxt = view?.findViewById<TextView>(R.id.truckNumberTxt)
        trailerNumberTxt?.text = pendingAssignment.trailerNo
        truckNumberTxt?.text = pendingAssignment.tractorNo
        // Receives the tractor number, not a yard name.
        AppState.selectedYard = pendingAssignment.tractorNo
    }

    //------------------------------------------------------
    // AssignmentActionListener implementations
    //------------------------------------------------------


    override fun onTrailerSelected(tractorNo: String, trailerNo: String) {
        // A manual trailer choice updates the header and trailer_no only. orderLegId and
        // selectedYard keep their earlier values.
        val truckNumberTxt = view?.findViewById<TextView>(R.id.truckNumberTxt)
        val trailerNumberTxt = view?.findViewById<TextView>(R.id.trailerNumberTxt)
        truckNumberTxt?.text = tractorNo
        trailerNumberTxt?.text = trailerNo
        AppLogger.logDebug(TAG, "Update trailer details: $trailerNo")
        // Overwrites the value updateTrailerAndTruck stored, until the next refresh writes the
        // leg's own trailer again.
        PrefsStore.prefs?.edit()?.putString("trailer_no", trailerNo)?.apply()
    }

    /**
     * Opens the in-app PDF viewer for a well. The well id is parsed from the text after "wellId="
     * in pdfUrl.
     */
    override fun onLocationSelected(wellName: String, pdfUrl: String, fracName: String) {
        val i = Intent(activity, InternalPdfViewer::class.java)
        // "…?wellId=42" gives 42. A URL without the marker returns before anything opens. "42&x=1"
        // makes parseInt throw NumberFormatException.
        i.putExtra(AppConstants.EXTRA_WELL_ID, Integer.parseInt(pdfUrl.split("wellId=").getOrNull(1) ?: return))
        i.putExtra(AppConstants.EXTRA_WELL_NAME, wellName)
        i.putExtra(AppConstants.EXTRA_DOCUMENT_TYPE, "well")
        i.putExtra(AppConstants.EXTRA_FRAC_NAME, fracName)
        startActivity(i)
    }

    /**
     * Shown for a LocationEvent. The message differs for Android 10 (API 29) and above, and the
     * Settings button opens this app's details screen. The cancel text is empty and cancel does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun displayNeverAskAgainDialog(event: LocationEvent) {
        var locationPermissionMsg: String
        // Pick the permission message for the Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermissionMsg = getString(R.string.error_location_permission_10_and_above)
        } else {
            locationPermissionMsg = getString(R.string.error_location_permission_9_and_below)
        }
        // One button label is enough, since the cancel text passed below is empty.
        val positiveButtonText = getString(R.string.alert_setting)
        showPermissionAlert("", locationPermissionMsg, positiveButtonText, "", object : AlertDialogFragment.DialogEventListener {
            override fun onPositiveClick(text: String) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", activity?.packageName, null)
                startActivity(intent)
            }

            override fun onCancelClick(text: String) {

            }
        })
    }

    /**
     * The refresh spinner is switched on before any data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display loading indicator
        val swipeView = view.findViewById<SwipeRefreshLayout>(R.id.assignments_swipe_refresh)
        // findViewById may return null if the layout lacks the id, hence the safe call.
        swipeView?.isRefreshing = true

        val rootLayout = view.findViewById<LinearLayout>(R.id.dashboard_root_layout)
        // Touches on the root layout go to TouchHideListener, which holds this fragment.
        rootLayout.setOnTouchListener(TouchHideListener(this))
    }

    /**
     * Order matters here: the view model must exist before the adapter and the observers are
     * built, because both receive it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the view model is created, so onScreenShown must not depend on it.
        onScreenShown()

        // Scoped to this fragment. The property setter also publishes the model through the
        // companion.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // Either value may be null; then the header keeps its layout defaults and fetchDriverInfo
        // runs below.
        driverInfo = AppState.driverInfo
        homeViewModel.driverInfo = driverInfo
        // The "-" placeholders stay until updateTrailerAndTruck or onTrailerSelected fills them.
        if (driverInfo != null) {
            view?.findViewById<TextView>(R.id.driverIdTxt)?.text = driverInfo?.cardNo
            view?.findViewById<TextView>(R.id.driverNameTxt)?.text = driverInfo?.driverName
            // Set default trailer and truck details
            view?.findViewById<TextView>(R.id.truckNumberTxt)?.text = "-"
            view?.findViewById<TextView>(R.id.trailerNumberTxt)?.text = "-"
        }
        // Layout manager for the list
        val layoutManager = LinearLayoutManager(context)
        // view!! relies on onCreateView having returned the inflated layout.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.assignmentListView)
        recyclerView.layoutManager = layoutManager
        // List view adapter
        adapter = AssignmentListAdapter(context!!, homeViewModel, this)
        // Load available assignments
        adapter.setAssignments(AppState.assignments)
        // The adapter starts from the AppState snapshot; later data comes through the observers
        // below.
        recyclerView.adapter = adapter

        // Observe swipe to refresh gesture
        view?.findViewById<SwipeRefreshLayout>(R.id.assignments_swipe_refresh)?.setOnRefreshListener(AssignmentsRefreshListener(this))

        // Every observer below uses the fragment as its lifecycle owner, so each stops delivering
        // once the fragment is destroyed.
        observeSessionState(homeViewModel)
        observeLoadingState(homeViewModel)
        // Observe the view model for dashboard interactions
        homeViewModel.assignmentLiveData.observe(this, AssignmentsObserver(this))
        homeViewModel.updateAssignmentLiveData.observe(this, UpdateAssignmentObserver(this))
        homeViewModel.unCompletedDestinationLiveData.observe(this, UnCompletedDestinationObserver(this))
        homeViewModel.clearWeightAssignmentLiveData.observe(this, ClearWeightObserver(this))
        homeViewModel.dashboardStateLiveData.observe(this, DashboardStateObserver(this))
        homeViewModel.assignmentListLiveData.observe(this, AssignmentListObserver(this))
        // One observer class serves two sources, told apart by the index: 0 for the trailer
        // number, 1 for the trailer status submit.
        homeViewModel.trailerNumberLiveData.observe(this, DashboardLiveDataObserver(0, this))
        homeViewModel.trailerStatusSubmitLiveData.observe(this, DashboardLiveDataObserver(1, this))
        homeViewModel.updateGeofenceLiveData.observe(this, UpdateGeofenceObserver(this))
        // Check and load driver info if available
        if (AppState.driverInfo == null) {
            // With no cached driver, the view model loads it from the local database.
            AppLogger.logSimpleEvent("fetch_assignment", "No driver info available, fetch driver details from local database")
            homeViewModel.fetchDriverInfo()
        } else {
            loadDriverInfo()
        }
    }

    /**
     * Checks run in order: a blocking depart error, then the optional trailer for an empty TBD
     * leg, then the yard licence dialog for destination yard legs. Only legs that pass all of
     * these reach handleAssignmentAction.
     */
    override fun onAssignmentAction(assignment: DBAssignment, selectedTrailer: String?) {

        // The dialog has a single dismiss button, and the action stops here without saving
        // anything.
        if (DriverAssignmentUtils.shouldShowDepartError(assignment)) {
            val title = getString(R.string.alert)
            val message = getString(R.string.assignment_depart_well_error)
            val positiveBtnText = getString(R.string.alert_dismiss)
            showAlertWithoutCancel(title, message, positiveBtnText, null, null)
            return
        }

        // Check and set the trailer details if available
        if (selectedTrailer != null && DriverAssignmentUtils.isEmptyTBD(assignment)) {
            // The trailer is only applied when isEmptyTBD accepts the leg, and it is saved at
            // once.
            assignment.trailerNo = selectedTrailer
            // Update the selected trailer to database
            homeViewModel.saveAssignment(assignment)
        }
        if (assignment.destinationAssignment) {
            // Yard destinations with one of the four listed destinationEvent codes go through
            // LicenseDialogFragment, with YardTrailerStatusListener handling its result, instead
            // of the direct action.
            if (assignment.destinationLocationType == "YARD" && (assignment.destinationEvent == "DLT" || assignment.destinationEvent == "DMT" || assignment.destinationEvent == "EMT" || assignment.destinationEvent == "ELD")) {
                val trailerNo = assignment.trailerNo

                val newFragment = LicenseDialogFragment()
                val args = Bundle()
                // The dialog reads the trailer under the key "TrailerNumber".
                args.putString("TrailerNumber", trailerNo)
                newFragment.setArguments(args)
                newFragment.setTrailerStatusSubmitListener(YardTrailerStatusListener(assignment))
                newFragment.show(childFragmentManager, LicenseDialogFragment.TAG)

                return
            }
        }

        // The view model decides what the leg's current action is.
        homeViewModel.handleAssignmentAction(assignment)
    }

    /**
     * The trailer is assigned only for loaded TBD legs, but the leg is saved whenever a trailer is
     * passed. Depart then goes through the weight check.
     */
    override fun onDepartClicked(assignment: DBAssignment, trailerNo: String?) {
        hideKeyboard()
        // Check and set the trailer details if available
        if (trailerNo != null) {
            if (DriverAssignmentUtils.isLoadedTBD(assignment)) {
                assignment.trailerNo = trailerNo
            }
            // The save happens even when isLoadedTBD is false and the trailer was not applied.
            homeViewModel.saveAssignment(assignment)
        }

        // A weight outside 45000..55000 (inclusive bounds pass) asks for confirmation first. For
        // example, 44999 or 55001 shows the dialog, 50000 departs at once, and an empty weight
        // also departs. A non-numeric weight makes parseInt throw.
        if (!TextUtils.isEmpty(assignment.weight) && ((Integer.parseInt(assignment.weight) < 45000) || Integer.parseInt(assignment.weight) > 55000)) {
            val title = ""
            val message = getString(R.string.weight_error)
            val postiveText = getString(R.string.exit_button)
            val cancelText = getString(R.string.exit_cancel_button)
            // ClearWeightListener receives the leg, so the confirm action works on this same leg.
            showConfirmAlert(title, message, postiveText, cancelText, ClearWeightListener(assignment))
        } else
            homeViewModel.handleDepart(assignment)
    }

    /**
     * Returns the view model's Single unsubscribed; the caller decides when it runs.
     */
    override fun checkLicenseNumber(assignment: DBAssignment): Single<LicenseNumberSubmitStatus> {
        return homeViewModel.getLicenseNumberStatus(assignment)
    }

    // Get directions button clicked to open maps in app or browser
    override fun onShowDirections(assignment: DBAssignment) {
        // Origin coordinates are the default target; destination legs use the destination lease
        // coordinates and names.
        var destinationLocationLat = assignment.originLocationLat
        var destinationLocationLon = assignment.originLocationLon
        var locationName = assignment.originLocationName
        var locationType = assignment.originLocationType
        // Both latitude and longitude are switched together, so the target is never a mix of
        // origin and destination.
        if (assignment.destinationAssignment) {
            destinationLocationLat = assignment.destinationLeaseLat
            destinationLocationLon = assignment.destinationLeaseLon
            locationName = assignment.destinationLocationName
            locationType = assignment.destinationLocationType
        }
        // Missing coordinates are only logged; navigation is still attempted with them.
        if (TextUtils.isEmpty(destinationLocationLat) || TextUtils.isEmpty(destinationLocationLon)) {
            val info = "Destination LatLong: " + destinationLocationLat + ", " + destinationLocationLon + " Location name: " + locationName + ", Location type: " + locationType
            AppLogger.logApiCall(driverInfo, "dashboard_get_direction_click", info)
        }
        // context!! throws if the fragment is detached when the button fires.
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            // childFragmentManager throws when the fragment is not added, so the offline alert is
            // skipped in that case.
            if (isAdded) {
                val alertDialog = AlertDialogFragment.newInstance("alert_dialog", getString(R.string.get_direction_no_network))
                // Even offline, dismissing the alert navigates, with null coordinates passed as
                // empty strings.
                alertDialog.setDialogDismissListener(DialogDismissListener(this, destinationLocationLat ?: "", destinationLocationLon ?: "", assignment))
                alertDialog.show(childFragmentManager, "DialogTag")
            }
        } else {
            // Online, navigation starts right away.
            navigateToAssignment(destinationLocationLat, destinationLocationLon, assignment)
        }
    }

    //------------------------------------------------------
    // Event bus events
    //------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: LocationUpdatedEvent) {
    }

    /**
     * Only redraws the rows; no data is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: TripEvent) {
        // Requires the adapter from onActivityCreated.
        adapter.notifyDataSetChanged()
    }


    /**
     * A leg change resets last_eta_sync_time to 0, then refetches with the progress indicator
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLegChanged(event: SyncEvent) {
        AnalyticsLogger.logEvent("leg_change_alert")
        AppLogger.logDebug(TAG, "Legchanged event received: ")
        PrefsStore.prefs?.edit()?.putLong("last_eta_sync_time", 0)?.apply()
        homeViewModel.fetchAssignments(true)
    }

    /**
     * A TimerEvent logs the driver out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: TimerEvent) {
        AppLogger.logDebug(TAG, "Logout")
        logoutUser()
    }

    /**
     * Refetches on reconnect only when the previous network event was more than 30 whole seconds
     * ago.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        AppLogger.logDebug(TAG, "Device connected to network")
        // Reload assignments if the last network change is more than 30 sec older
        val lastDataLoadTime: Long = PrefsStore.prefs?.getLong("last_network_change_time", 0) ?: 0L
        // Integer seconds: 30999 ms gives 30, which does not refetch. With no stored time (0), the
        // difference is huge and a fetch runs.
        val diffTime: Long = (System.currentTimeMillis() - lastDataLoadTime) / 1000
        // For example, events 45 s apart refetch, but 20 s apart do not.
        if (diffTime > 30) {
            homeViewModel.fetchAssignments(false)
        }
        // Stored on every event. A connection that flaps every 10 seconds keeps pushing the window
        // forward and never refetches.
        PrefsStore.prefs?.edit()?.putLong("last_network_change_time", System.currentTimeMillis())?.apply()
    }

    // Called when the geofence event received, when user arrived or departed a geofence
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGeofenceEvent(event: GeofenceEvent) {
        // Check if arrived or departed event received
        if (event.isArrive) {
            // Geofence events are always logged, but only acted on when AppState.enabled is set.
            AppLogger.logSimpleEvent("auto_arrive_alert", "Geofence event received: Arrive")
        } else {
            AppLogger.logSimpleEvent("auto_depart_alert", "Geofence event received: Depart")
        }
        // The event replaces any earlier pending state: exactly one flag ends up true, and the
        // location and time are overwritten.
        if (AppState.enabled) {
            // Handled at once by checkAutoAlerts, without going through the stored preferences.
            arriveAlertPending = event.isArrive
            departAlertPending = !event.isArrive
            geofenceLocation = event.location
            autoArriveTime = event.arriveTime

            checkAutoAlerts()
        }
    }

    /**
     * Arrives directly when both GPS and network providers are off, or when there is no last
     * location. Otherwise it compares the distance to the leg's target against
     * ARRIVE_DISTANCE_LIMIT and, if the device is farther away, asks the driver first.
     */
    override fun onArriveClicked(assignment: DBAssignment) {
        val location = LocationHelperHolder.locationHelper?.lastLocation
        // The cast throws if the fragment has no context.
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With location providers off, or no last location, there is no distance check at all.
        if (!(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) || location == null) {
            homeViewModel.arriveAssignment(assignment)
            return
        }
        // The device position comes from the helper's last fix, which may be stale.
        val currLatLng = LatLng(location.getLatitude(), location.getLongitude())
        var destinationLocationLat = assignment.originLocationLat;
        var destinationLocationLon = assignment.originLocationLon;
        // Destination legs use the destinationLocation fields, the same fields checkAutoAlerts
        // uses.
        if (assignment!!.destinationAssignment == true) {
            destinationLocationLat = assignment.destinationLocationLat;
            destinationLocationLon = assignment.destinationLocationLon;
        }
        // Empty coordinates skip the check and arrive directly.
        if (!TextUtils.isEmpty(destinationLocationLat) && !TextUtils.isEmpty(destinationLocationLon)) {
            // Distance in miles
            val distance = SphericalUtil.computeDistanceBetween(currLatLng, LatLng(if (destinationLocationLat == null) 0.0 else destinationLocationLat!!.toDouble(),
                    if (destinationLocationLon == null) 0.0 else destinationLocationLon!!.toDouble())) / 1609.34
            // Meters divided by 1609.34 gives miles; for example, 3218.68 m is 2.0 miles. Only a
            // distance strictly greater than the limit triggers the alert.
            if (distance > AppConstants.ARRIVE_DISTANCE_LIMIT) {
                val arriveDistanceAlert = getString(R.string.arrive_distance_alert)
                val locationName = if (assignment.destinationAssignment) assignment.destinationLocationName else assignment.originLocationName
                val alertMessage = String.format(arriveDistanceAlert, locationName)
                val positiveButton = getString(R.string.arrive_button)
                // Kept for the alert's callback, which reads it back in showAlertWithCancel.
                distanceAlertAssignment = assignment
                showAlertWithCancel(positiveButton, alertMessage)
            } else {
                // Within the limit, the leg arrives without a prompt.
                homeViewModel.arriveAssignment(assignment)
            }
        } else {
            homeViewModel.arriveAssignment(assignment)
        }
    }


    /**
     * A PermissionEvent detaches and reattaches this fragment. That destroys and rebuilds its
     * view, running the view setup again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAssignment(event: PermissionEvent) {
        // Refresh the fragment
        getFragmentManager() ?: return
        // Without a fragment manager, the return above skips the refresh.
        val ft = fragmentManager!!.beginTransaction()
        ft.detach(this)
        ft.attach(this)
        ft.commit()
    }

    /**
     * onScreenShown also runs in onActivityCreated. Here it runs again each time the fragment is
     * unhidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            onScreenShown()
        }
    }

    // When submit button in the license number dialog clicked
    override fun onLicenseSubmit(licenseNumber: String, trailerNo: String?, assignment: DBAssignment, licenseNumberSubmitStatus: LicenseNumberSubmitStatus) {
        // With a null trailer nothing happens, and no loading state is started.
        hideKeyboard()
        if (trailerNo != null) {
            val viewModel: HomeViewModel = homeViewModel
            // Loading starts before the request. The success and error consumers receive the view
            // model, which lets them end it.
            viewModel.startLoading()
            val license: LicenseValidationRequest = LicenseValidationRequest()
            // The licence is trimmed, so " AB12 " is sent as "AB12".
            license.licenseNo = licenseNumber.trim()

            DriverRepository.getInstance()
            // Validation is keyed by the trailer number, with the licence in the request body.
            val observable = RetrofitHub.skynetApiService.validateLicenseNumber(trailerNo, license)
                    .flatMap(LicenseNumberResponseMapper as Function<Any, Flowable<LicenseNumberResponse>>)
            // The request runs on the IO scheduler, and results come back on the main thread. The
            // error consumer also gets the request object.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LicenseValidationSuccessConsumer(viewModel, assignment, licenseNumberSubmitStatus),
                            LicenseValidationErrorConsumer(viewModel, assignment, licenseNumberSubmitStatus, license))
        }
    }

    /**
     * A TriggerPermissionEvent asks the location helper for permissions; with no helper, nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggerPermission(event: TriggerPermissionEvent) {
        LocationHelperHolder.locationHelper?.requestPermissions()
    }

    /**
     * Paired with onStart: disposing here makes startPolling's check pass on the next start.
     */
    override fun onStop() {
        super.onStop()

        // Dispose the timer subscriber
        if (pollingSubscription != null)
            // Disposing an already disposed subscription has no effect.
            pollingSubscription!!.dispose()

    }

    //------------------------------------------------------
    // The list's actions under the names AssignmentListAdapter and its helpers call them by
    //------------------------------------------------------

    /** The adapter's next leg: header truck and trailer numbers. */
    override fun onLocationSelected(tractorNo: String, trailerNo: String) = onTrailerSelected(tractorNo, trailerNo)

    /** The well map button of a leg (name, PDF URL, frac crew). */
    override fun onTrailerSelected(tractorNo: String, trailerNo: String, trailerOldNo: String) =
        onLocationSelected(tractorNo, trailerNo, trailerOldNo)

    /** The directions button of a leg. */
    override fun onSubmitBol(assignmentLeg: DBAssignment) = onShowDirections(assignmentLeg)

    /**
     * A refresh from here always shows the progress indicator.
     */
    override fun onRefresh() = refreshAssignments(true)

    /** The depart button of a leg (and the auto depart alert), with the TBD trailer number if one was entered. */
    override fun onArriveClicked(assignmentLeg: DBAssignment, globalCmmcSiteId: String?) =
        onAssignmentAction(assignmentLeg, globalCmmcSiteId)

    /** LicenseSubmitListener: the number entered in the licence dialog. */
    fun submitLicenseNumber(licenseNumber: String, trailerNumber: String, assignment: DBAssignment, status: LicenseNumberSubmitStatus) =
        onLicenseSubmit(licenseNumber, trailerNumber, assignment, status)

    /** DialogDismissListener of the no-network alert of [onShowDirections]: the directions open anyway. */
    fun resubmitLicense(latitude: String, longitude: String, assignment: DBAssignment) =
        navigateToAssignment(latitude, longitude, assignment)

    /**
     * Starts the view model's loading state.
     */
    fun showProgress() = homeViewModel.startLoading()

    /**
     * Removes all the geofences this fragment registered.
     */
    fun clearGeofence() = removeGeofences()

    /** Asks for the licence number of [assignment]'s trailer (first leg at a yard), once at a time. */
    fun showLicenseEntryDialog(assignment: DBAssignment, showError: Boolean, status: LicenseNumberSubmitStatus) {
        // At most one licence dialog at a time. If the fragment is not added, or the view model
        // already marks a dialog as shown, this returns.
        if (!isAdded || homeViewModel.licenseDialogShown.value == true) return
        // Marked before showing; nothing in this class clears it.
        homeViewModel.licenseDialogShown.update(true)
        // LicenseSubmitListener receives this fragment and the status, so a submit ends up in
        // submitLicenseNumber and onLicenseSubmit.
        LicenseNumberInputAlertFragment.newInstance(assignment, showError, LicenseSubmitListener(this, status))
                .show(childFragmentManager, LicenseNumberInputAlertFragment.TAG)
    }

    /** The distance alert of [onArriveClicked]: Arrive arrives the leg anyway. */
    private fun showAlertWithCancel(positiveBtnText: String, message: String) {
        // Without a stored leg nothing is shown. The stored leg is not cleared afterwards.
        val assignment = distanceAlertAssignment ?: return
        // Private two-argument form; it calls the five-argument form with an empty title and the
        // Cancel label.
        showAlertWithCancel("", message, positiveBtnText, getString(R.string.cancel_button), object : AlertDialogFragment.DialogEventListener {
            override fun onPositiveClick(dialogTag: String) {
                // Arrives the leg that was stored when the alert was raised, skipping the distance
                // check.
                homeViewModel.arriveAssignment(assignment)
            }

            override fun onCancelClick(dialogTag: String) {}
        })
    }
}
