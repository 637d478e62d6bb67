/*
 * Shows mine labels in a recycler list. The list is seeded at once from AppState.tertiaryLabels
 * and later replaced by whatever YardViewModel publishes on labelData, which MineListObserver
 * writes into the adapter. On view creation the fragment binds the adapter, registers itself as
 * the row click listener, starts the label load, and observes errors, progress and label data. A
 * row click opens turn-by-turn navigation to the label's coordinates, but only if the maps app can
 * handle the intent.
 */
package app.mine.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.constants.AppConstants
import app.driver.home.callbacks.RecyclerFragment
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.listener.ItemClickListener
import app.state.AppState
import app.state.ViewIds
import app.yards.list.YardAdapter
import app.yards.list.YardViewModel
import com.lorvarix.driver.webservice.driver.model.LabelData

class MineListFragment : RecyclerFragment() , ItemClickListener {

    /**
     * Adapter for the list, kept under this name. MineListObserver reaches it through this
     * property to push new items, so it must stay public.
     */
    val mineListViewModel: YardAdapter by lazy { YardAdapter() }
    val yardViewModel: YardViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(YardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled, so the list reloads only through the view model call below.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isEnabled = false
        // Shows cached labels right away, before the view model delivers fresh ones.
        mineListViewModel.setItems(AppState.tertiaryLabels)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = mineListViewModel
        mineListViewModel.setOnItemClickListener(this)
        val tertiaryLabels = AppState.tertiaryLabels
        // The first argument is true when there are no cached tertiary labels (null or empty). It
        // is passed together with the mine label type.
        yardViewModel.loadYardAndMineLabels(tertiaryLabels == null || tertiaryLabels.isEmpty(), AppConstants.mineLabelType)
        observeErrorMessage(yardViewModel)
        observeProgress(yardViewModel)
        // Each emission goes to MineListObserver, which either fills the adapter or shows the
        // empty-list text.
        yardViewModel.labelData.observe(this, MineListObserver(this))
        AnalyticsLogger.logEvent("mine_list_view")
    }

    override fun onAction() {
    }

    override fun onItemClick(position: Int, item: Any) {
        AnalyticsLogger.logEvent("mine_get_direction_click")
        // Unchecked cast: any item that is not a LabelData throws ClassCastException here.
        val labelData = item as LabelData
        // When either coordinate is empty, the destination details are logged with the driver info
        // before navigation is tried.
        if (TextUtils.isEmpty(labelData.lat) || TextUtils.isEmpty(labelData.lon)) {
            val message = "Destination LatLong: " + labelData.lat + ", " + labelData.lon + " Location name: " +
                    labelData.name + ", Location type: " + labelData.locationType
            AppLogger.logEvent(AppState.driverInfo, "mine_get_direction_click", message)
        }
        if (labelData.lat != null) {
            // Example: lat "31.9" and lon "-102.1" give "google.navigation:q=31.9,-102.1".
            val intentUri: Uri = Uri.parse("google.navigation:q=" + labelData.lat + "," + labelData.lon)
            val mapIntent: Intent = Intent(Intent.ACTION_VIEW, intentUri)
            // Pinning the package skips the app chooser. If the maps app is absent,
            // resolveActivity returns null and nothing starts.
            mapIntent.setPackage("com.google.android.apps.maps")
            try {
                // A missing context or package manager also yields null here, so the activity is
                // not started. A NullPointerException from the start is caught and dropped without
                // feedback.
                if (context?.packageManager?.let { mapIntent.resolveActivity(it) } != null) {
                    ContextCompat.startActivity(requireContext(), mapIntent, null)
                }
            } catch (ignored: NullPointerException) {
            }
        }
    }


}
