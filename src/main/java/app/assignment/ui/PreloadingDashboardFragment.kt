/*
 * Runs the preloading dashboard screen. onActivityCreated fills in the driver header, attaches a
 * PreloadingAdapter to the assignment list and hooks the view model's LiveData to observer
 * classes. It then starts loading, taking yard/mine details from the network when online and from
 * the repository otherwise. The companion object holds the view model, driver info and adapter so
 * other classes can reach them. EventBus delivery runs from onStart to onStop. The three search
 * dialogs (sand type, parking slot, empty trailer) share one layout and one pattern: a mutable
 * filtered copy of a full list, a text watcher that refilters it, an item-click listener and an OK
 * listener.
 */
package app.assignment.ui

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.interceptor.preloading.PreloadingListener
import app.event.BatteryEvent
import app.event.LoginEvent
import app.event.MapEvent
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import app.state.ViewIds
import app.ui.geofence.GeofenceFragment
import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.SandType
import com.lorvarix.sandmandriver.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreloadingDashboardFragment : GeofenceFragment(), PreloadingListener {

    /**
     * Static state that outlives any single fragment instance, so a recreated fragment overwrites
     * viewModel, driverInfo and adapter in onActivityCreated. Reading viewModel before its first
     * assignment throws UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * The log tag is the simple name of PreloadingAssignment, not of this fragment.
         */
        val TAG2 = PreloadingAssignment::class.java.simpleName
        public lateinit var viewModel: PreloadingViewModel
        var driverInfo: DBDriverInfo? = null
        var selectedSlot: EmptySlotDetails? = null
        var selectedSandType: SandType? = null
        var adapter: PreloadingAdapter? = null

        /** Told when the driver keeps the ongoing order open at the unusual-weight alert. */
        var departListener: DepartListener? = null
    }

    /**
     * A fun interface, so departListener can be assigned a lambda that takes no arguments.
     */
    fun interface DepartListener {
        fun onDepartCancelled()
    }

    /** Views found once by id (the synthetic-properties cache). */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Returns null while the fragment has no view. Otherwise each id is looked up once and then
     * served from viewCache. A null lookup result is searched again on the next call, because
     * getOrPut treats a stored null as absent.
     */
    fun findCachedViewById(id: Int): View? {
        val root = view ?: return null
        return viewCache.getOrPut(id) { root.findViewById(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so keeping them would hand out stale
        // views once onCreateView inflates a new one.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. A sticky LoginEvent posted earlier is delivered at
        // this point.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.preloading_dashboard_fragment, container, false)

    /**
     * Runs before onStart, so viewModel is assigned before EventBus registration can deliver
     * events whose handlers read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkForceUpdate()
        viewModel = ViewModelProviders.of(this).get(PreloadingViewModel::class.java)
        driverInfo = AppState.driverInfo
        // The view model gets the driver info before loadInitialData runs below.
        viewModel.driverInfo = driverInfo

        // Initial state: the empty-dashboard card is shown and the assignment list is hidden.
        requireView().findViewById<CardView>(ViewIds.empty_dashboard).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.assignmentListView).visibility = View.GONE

        // Header fields are set only when driverInfo is non-null. A null tractorNo, or a missing
        // "trailer_no" preference, shows "-".
        driverInfo?.also {
            requireView().findViewById<AppCompatTextView>(ViewIds.driverNameTxt).text =
                it.driverName
            requireView().findViewById<TextView>(ViewIds.driverIdTxt).text = it.cardNo
            requireView().findViewById<AppCompatTextView>(ViewIds.truckNumberTxt).text =
                it.tractorNo ?: "-"
            requireView().findViewById<AppCompatTextView>(ViewIds.trailerNumberTxt).text =
                PrefsStore.prefs?.getString("trailer_no", null) ?: "-"
        }

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.assignmentListView).layoutManager =
            layoutManager
        adapter =
            PreloadingAdapter(
                this
            )
        requireView().findViewById<RecyclerView>(ViewIds.assignmentListView).adapter = adapter

        // One listener class serves both views. The integer selects the action: 0 for the trailer
        // search button, 1 for the message field.
        requireView().findViewById<Button>(ViewIds.trailerSearchButton)
            .setOnClickListener(DashboardClickListener(0, this))

        requireView().findViewById<EditText>(ViewIds.messageEditView)
            .setOnClickListener(DashboardClickListener(1, this))
        // PrefsStore.prefs must be non-null here, or the !! throws. A missing "ongoing_assignment"
        // key counts as false and leaves the button disabled.
        setSearchButtonEnabled(PrefsStore.prefs?.getBoolean("ongoing_assignment", false)!!)
        showTrailerNumber()

        observeLoadingState(viewModel)
        observeMessages(viewModel)

        viewModel.errorMessage2.observe(this, ErrorMessageObserver(this))
        // One PreloadingStateObserver class watches three sources, and its code says which one: 0
        // for completed, 1 for isOnlineLiveData, 2 for loading.
        viewModel.completed.observe(this, PreloadingStateObserver(0, this))
        viewModel.assignments.observe(this, AssignmentListObserver(this))
        viewModel.syncedAssignments.observe(this, StaticAssignmentListObserver)
        viewModel.isOnlineLiveData.observe(this, PreloadingStateObserver(1, this))
        viewModel.yardMineDetails.observe(this, OriginDestinationBinder(this))
        viewModel.completedAssignment.observe(this, AssignmentPairConsumer)
        viewModel.failed.observe(this, LoadingHiddenConsumer(this))
        viewModel.loading.observe(this, PreloadingStateObserver(2, this))
        viewModel.syncing.observe(this, PreloadingZonesObserver.instance)
        viewModel.loadInitialData()
        // Setting busy to true lets onNetworkChangeEvent run its offline-sync branch.
        AppState.busy = true
        if (NetworkUtils.isOnline())
            try {
                // The try only catches failures while launching. Exceptions thrown inside
                // loadYardMineDetails surface through the coroutine scope, not this catch.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.loadYardMineDetails()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        else {
            AppLogger.logWarning(viewModel.TAG3, "Network error--->")
            try {
                // Offline path: the repository is read on the calling thread. If driverInfo or
                // cardNo is null, the key passed is the text "null".
                val yardDetails = viewModel.repository
                    .getYardMineDetails(AppState.driverInfo?.cardNo.toString())
                // viewModelScope dispatches on the main thread, so setting value directly is
                // allowed there.
                viewModel.viewModelScope.launch {
                    viewModel.yardMineDetails.value = yardDetails
                }
            } catch (e: Exception) {
                // A failed repository read hides the loading indicator so the screen is not left
                // spinning.
                viewModel.hideLoading()
                e.printStackTrace()
            }
        }

        // Both "driver_shift_schedule_id" and "track_no" must be stored, otherwise the !! throws
        // before the request is built.
        NetworkUtils.subscribePnChannel(
            GetPNChannelRequest(
                "Driver",
                "1",
                PrefsStore.prefs?.getString("driver_shift_schedule_id", null)!!,
                "",
                PrefsStore.prefs?.getString("track_no", null)!!
            )
        )
    }

    override fun onError(message: String) {
        showMessageDialog(message)
    }

    /**
     * When isCharging is true and AppState.busy is set, offline data is synced only if more than
     * 30 whole seconds have passed since the stored time. When isCharging is false, a no-network
     * alert is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: BatteryEvent) {
        AppLogger.logDebug(TAG2, "Device connected to network")
        if (event.isCharging) {
            if (AppState.busy) {
                val lastNetworkChangeTime =
                    PrefsStore.prefs?.getLong("last_network_change_time", 0) ?: 0
                // Integer division truncates. A gap of 30,999 ms gives 30, which is not over 30,
                // so syncing needs at least 31,000 ms.
                val timeDiff = (System.currentTimeMillis() - (lastNetworkChangeTime)) / 1000
                if (timeDiff > 30) {
                    viewModel.syncOfflineData()
                }

                val currentTime = System.currentTimeMillis()
                // The timestamp is written even when the sync was skipped. Events arriving every
                // 20 s therefore keep resetting the window and never sync.
                PrefsStore.prefs?.edit()?.putLong("last_network_change_time", currentTime)?.apply()
            } else {
                AppLogger.logDebug(TAG2, "syncOfflineData not called--->")
            }
        } else {
            AppLogger.logDebug(TAG2, "onNetworkChangeEvent---> ${event.isCharging}")
            showNoNetworkAlert()
        }
    }

    /**
     * With no pending upload, the loading flag is set from the status-3 assignments still needing
     * work. Otherwise a data-syncing alert is shown instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncAndLogoutPreloading(event: MapEvent) {
        if (!AppState.pendingUpload) {
            // The DAO is queried on the main thread, because the handler runs on ThreadMode.MAIN.
            // A null preloadingDao yields null here and takes the else branch.
            val assignments = viewModel.repository.preloadingDao?.getAssignmentsByStatus(3)
            if (!assignments.isNullOrEmpty()) {
                // completedList holds assignments with both leg ids present and isSynced equal to
                // 2.
                val completedList =
                    assignments.filter { assignment ->
                        assignment.inboundOrderLegId.isNullOrEmpty().not()
                                && assignment.outboundOrderLegId.isNullOrEmpty().not()
                                && assignment.isSynced == 2
                    }
                // syncList holds any assignment with isSynced 0, whatever its ids, and those with
                // both leg ids empty and isSynced 2. One with only an inbound id and isSynced 2
                // falls in neither list.
                val syncList =
                    assignments.filter { assignment ->
                        assignment.isSynced == 0 ||
                                (assignment.inboundOrderLegId.isNullOrEmpty()
                                        && assignment.outboundOrderLegId.isNullOrEmpty()
                                        && assignment.isSynced == 2)

                    }

                // Loading turns on when either list has an entry.
                if (completedList.isEmpty() && syncList.isEmpty()) {
                    viewModel.loading.value = false
                } else {
                    viewModel.loading.value = true
                }
            } else {
                viewModel.loading.value = false
            }
        } else {
            showAlertWithCancel(
                "",
                getString(R.string.data_syncing),
                getString(R.string.alert_ok),
                "",
                EmptyDialogListener()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adapter callback. The list position is forwarded so the view model can address the same row.
     */
    override fun onAssignment(assignment: PreloadingAssignment, position: Int) {
        viewModel.completeAssignment(assignment, position)
    }

    override fun onSandTypesLoaded(sandTypeList: List<SandType>) {
        val loadType = SearchDialogAdapter.LoadType.SAND_TYPE
        // The dialog lists sand types from logSink's yard/mine details for the driver's card. A
        // null logSink, cardNo, details or sandType makes the !! throw.
        val allSandTypes = AppLogger.logSink?.getYardMineDetails(
            AppState.driverInfo?.cardNo!!
        )?.sandType!!
        // A mutable copy is shared by the adapter, the text watcher and the click listener, so
        // refiltering changes what all three see. allSandTypes stays the full source for each new
        // filter pass.
        val filteredList = allSandTypes.toMutableList()

        val dialogBuilder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.custom_dialog_layout, null)

        val edittext: AppCompatEditText = dialogView.findViewById(R.id.aet_searchText)
        val listView: ListView = dialogView.findViewById(R.id.rc_SearchList)

        val adapter = SearchDialogAdapter(
            requireActivity(),
            filteredList,
            loadType = loadType
        )
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        listView.adapter = adapter
        // Length of the search text seen by the last filter pass
        val searchString = AtomicReference<Int?>(0)
        edittext.addTextChangedListener(
            SandTypeSearchTextWatcher(
                edittext, searchString, filteredList, allSandTypes, listView, this, loadType
            )
        )
        // The listener receives filteredList, so a clicked position maps to the currently filtered
        // entry rather than the full list.
        listView.onItemClickListener =
            SandTypeItemClickListener(filteredList, edittext, alertDialog)

        // Cancel only dismisses. OK hands the search field to the confirm listener.
        alertDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel_button),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            }
        )

        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.alert_ok),
            SandTypeDialogConfirmListener(edittext, this, loadType)
        )

        alertDialog.show()
    }

    /**
     * Same dialog pattern, built over empty parking slots. Nothing is shown when logSink or its
     * slot list is null.
     */
    override fun loadParkingSlot() {
        Log.e("loadParkingSlot: ", "Called")
        val loadType = SearchDialogAdapter.LoadType.PARKING_SLOT
        val allSlots = AppLogger.logSink?.getEmptySlots()
        if (allSlots != null) {
            val filteredList = allSlots.toMutableList()

            val dialogBuilder = AlertDialog.Builder(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val dialogView = inflater.inflate(R.layout.custom_dialog_layout, null)

            val edittext: AppCompatEditText = dialogView.findViewById(R.id.aet_searchText)
            val listView: ListView = dialogView.findViewById(R.id.rc_SearchList)

            val adapter = SearchDialogAdapter(
                requireActivity(),
                filteredList,
                loadType = loadType
            )
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()

            listView.adapter = adapter
            // Length of the search text seen by the last filter pass
            val searchString = AtomicReference<Int?>(0)
            edittext.addTextChangedListener(
                SlotSearchTextWatcher(
                    edittext, searchString, filteredList, allSlots, listView, this, loadType
                )
            )
            // Unlike the sand-type dialog, this item-click listener also receives the fragment and
            // the load type.
            listView.onItemClickListener =
                SlotItemClickListener(filteredList, edittext, alertDialog, this, loadType)

            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel_button),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
            )

            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_ok),
                SlotDialogConfirmListener(edittext, this, loadType)
            )

            alertDialog.show()
        }
    }

    fun showSearchDialog(loadType: SearchDialogAdapter.LoadType) {
        // Nothing is shown when logSink is null. If logSink exists but preloadingDao or its result
        // is null, the !! throws.
        val emptyTrailerDetails =
            AppLogger.logSink?.let { it.preloadingDao?.getEmptyTrailers()!! }
        if (emptyTrailerDetails != null) {
            val filteredList = emptyTrailerDetails.toMutableList()

            val dialogBuilder = AlertDialog.Builder(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val dialogView = inflater.inflate(R.layout.custom_dialog_layout, null)

            val edittext: AppCompatEditText = dialogView.findViewById(R.id.aet_searchText)
            val listView: ListView = dialogView.findViewById(R.id.rc_SearchList)

            // The caller chooses loadType, which is passed on to the adapter, the watcher and both
            // listeners.
            val adapter = SearchDialogAdapter(
                requireActivity(),
                filteredList,
                loadType = loadType
            )
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()

            listView.adapter = adapter
            // Length of the search text seen by the last filter pass
            val searchString = AtomicReference<Int?>(0)
            edittext.addTextChangedListener(
                SearchTextWatcher(
                    edittext, searchString, filteredList, emptyTrailerDetails, listView, this, loadType
                )
            )
            listView.onItemClickListener =
                TrailerItemClickListener(filteredList, edittext, alertDialog, this, loadType)

            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel_button),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
            )

            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_ok),
                SearchDialogConfirmListener(edittext, this, loadType)
            )

            alertDialog.show()
        }
    }

    /**
     * Sticky: an event posted before registration is delivered when onStart registers, so the slot
     * dialog can open as the fragment starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGoingSelectParkingSlot(event: LoginEvent) {
        loadParkingSlot()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The force-update check runs again each time a hidden fragment is shown.
        if (!hidden) checkForceUpdate()
    }

    /**
     * Only clickability and background change. The button's enabled flag is left as it is.
     */
    fun setSearchButtonEnabled(enable: Boolean) {
        if (enable) {
            requireView().findViewById<Button>(ViewIds.trailerSearchButton).apply {
                isClickable = true
                setBackgroundResource(R.drawable.message_send_button_bg)
            }
        } else {
            requireView().findViewById<Button>(ViewIds.trailerSearchButton).apply {
                isClickable = false
                setBackgroundResource(R.drawable.button_gray_background)
            }
        }
    }

    fun showTrailerNumber() {
        requireView().findViewById<AppCompatTextView>(ViewIds.trailerNumberTxt).apply {
            // Shows the stored ongoing-assignment trailer number. A missing or empty value shows
            // "-".
            text = if (PrefsStore.prefs?.getString("ongoing_assignment_trailer_num", null)
                    .isNullOrEmpty().not()
            ) PrefsStore.prefs?.getString("ongoing_assignment_trailer_num", null)
            else "-"
        }
    }

    /**
     * The weight-error alert offers exit or cancel. The removed assignment and its position go to
     * PreloadingDepartListener, which handles the choice.
     */
    override fun onAssignmentRemoved(assignment: PreloadingAssignment, position: Int) {
        showAlertWithCancel(
            title = "",
            message = getString(R.string.weight_error),
            positiveBtnText = getString(R.string.exit_button),
            negativeBtnText = getString(R.string.exit_cancel_button),
            dialogInterface = PreloadingDepartListener(assignment, position)
        )
    }

}
