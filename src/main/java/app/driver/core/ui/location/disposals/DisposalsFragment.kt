package app.driver.core.ui.location.disposals

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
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
import com.lorvarix.sandmandriver.R

/**
 * Disposals tab (CMS water drivers): the disposal sites, label data of type LABEL_TYPE_SECONDARY (offline from
 * Room), with directions, as the yards and mines tabs.
 */
class DisposalsFragment : RecyclerFragment(), ItemClickListener {

    val adapter: YardAdapter by lazy { YardAdapter() }
    val yardViewModel: YardViewModel by lazy { ViewModelProviders.of(this).get(YardViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isEnabled = false
        adapter.setItems(AppState.secondaryLabels)
        view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(this)
        yardViewModel.loadYardAndMineLabels(AppState.secondaryLabels.isEmpty(), AppConstants.LABEL_TYPE_SECONDARY)
        observeLoadingState(yardViewModel)
        observeSessionState(yardViewModel)
        yardViewModel.labelData.observe(viewLifecycleOwner, Observer { labels -> showLabels(labels ?: emptyList()) })
        AnalyticsLogger.logEvent("disposal_list_view")
    }

    private fun showLabels(labels: List<LabelData>) {
        val emptyText = requireView().findViewById<AppCompatTextView>(ViewIds.empty_list_text)
        val list = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        if (labels.isNotEmpty()) {
            adapter.updateItems(labels)
            list.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
        } else {
            emptyText.text = getString(R.string.no_disposals_found)
            emptyText.visibility = View.VISIBLE
            list.visibility = View.GONE
        }
    }

    override fun onItemClick(position: Int, item: Any) {
        AnalyticsLogger.logEvent("disposal_get_direction_click")
        val labelData = item as LabelData
        if (TextUtils.isEmpty(labelData.lat) || TextUtils.isEmpty(labelData.lon)) {
            AppLogger.logEvent(AppState.driverInfo, "disposal_get_direction_click",
                "Destination LatLong: ${labelData.lat}, ${labelData.lon} Location name: ${labelData.name}, Location type: ${labelData.locationType}")
        }
        if (labelData.lat != null) {
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + labelData.lat + "," + labelData.lon))
            mapIntent.setPackage("com.google.android.apps.maps")
            val packageManager = context?.packageManager ?: return
            if (mapIntent.resolveActivity(packageManager) != null) {
                ContextCompat.startActivity(requireContext(), mapIntent, null)
            }
        }
    }
}
