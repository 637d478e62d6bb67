/*
 * Screen that lists yard and mine labels and opens turn-by-turn directions to a tapped one.
 * onViewCreated seeds the adapter with the cached primary labels, starts a fetch of primary labels
 * and observes the view model. Each new list reaches the adapter through YardListObserver. A
 * direction tap arrives in onGetDirections from the adapter. It first tries the maps app's
 * navigation intent and falls back to a web directions link in an app chooser.
 */
package app.yards.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.assignment.update.LocationHelperHolder
import app.constants.AppConstants
import app.driver.home.callbacks.RecyclerFragment
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.listener.ItemClickListener
import app.state.AppState
import app.state.ViewIds
import com.lorvarix.driver.webservice.driver.model.LabelData

class YardListFragment() : RecyclerFragment(), ItemClickListener{
    val yardViewModel by lazy { ViewModelProviders.of(this).get(YardViewModel::class.java) }
    val adapter: YardAdapter by lazy { YardAdapter() }
    companion object{
        const val DEFAULT_FLAG = 0
    }
    override fun onFragmentReady() {

    }

    /**
     * Fallback route from the device's last known location to the given point. It does nothing
     * when no last location is known. Any exception is caught and ignored, so a failed launch
     * shows nothing.
     */
    fun openMapsDirections(lat:String?, lon:String?) {
        try {
            if( LocationHelperHolder.getInstance()?.lastLocation != null) {
                val latitude = LocationHelperHolder.getInstance()?.lastLocation?.latitude
                val longitude = LocationHelperHolder.getInstance()?.lastLocation?.longitude
                val uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + latitude + "," + longitude + " &daddr=" + lat + "," + lon
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // The chooser lets the user pick which app handles the directions link.
                startActivity(Intent.createChooser(intent, "Select an application"), null)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * position is not used; the item carries everything needed.
     */
    override fun onGetDirections(position: Int, item: Any){
        AnalyticsLogger.logEvent("yard_get_direction_click")
        val yards = item as LabelData
        // Empty coordinates are only logged with the label's details; the navigation attempt still
        // goes ahead.
        if(TextUtils.isEmpty(yards.lat) || TextUtils.isEmpty(yards.lon)){
                AppLogger.logEvent(AppState.driverInfo, "yard_get_direction_click",
                   "Destination LatLong: ${yards.lat}, ${yards.lon} Location name: ${yards.name}, Location type: ${yards.locationType}")

        }
        val gmmIntentUri = Uri.parse("google.navigation:q="+yards.lat+","+yards.lon)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricting the intent to the maps app package lets resolveActivity tell whether that
        // app is installed.
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            // context!! throws NullPointerException when the fragment is detached, and the catch
            // below then tries the fallback.
            if (mapIntent.resolveActivity(context!!.packageManager) != null) {
                ContextCompat.startActivity(context!!, mapIntent, null)
            } else {
                    openMapsDirections(yards.lat,yards.lon)
            }
        } catch (e: NullPointerException) {
            openMapsDirections(yards.lat,yards.lon)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeContainer = view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        swipeContainer.isEnabled = false
        // Seeding from the cache gives the adapter a list before the RecyclerView first asks for
        // its item count.
        adapter.data = AppState.primaryLabels
        view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(this)

        // The progress indicator shows only when there is no cached primary list to display
        // meanwhile.
        val showProgress = AppState.primaryLabels == null || AppState.primaryLabels.isEmpty()
        yardViewModel.loadYardAndMineLabels(showProgress, AppConstants.LABEL_TYPE_PRIMARY)

        observeLoading(yardViewModel)
        observeErrors(yardViewModel)
        // Registering after the fetch starts is fine: LiveData hands an observer its latest value,
        // and results arrive on the main thread later.
        yardViewModel._lableData.observe(this, YardListObserver(this) as Observer<in List<LabelData>>)
        AnalyticsLogger.logEvent("yard_list_view")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



}
