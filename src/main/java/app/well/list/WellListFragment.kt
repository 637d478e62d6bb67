/*
 * Shows a division's wells as a searchable, scrollable list. onViewCreated wires the RecyclerView,
 * the scroll listener and the search controls, starts the first fetchDivisionDetails call and
 * observes wellListLiveData. EventBus registration lasts from onStart to onStop, so TripEvent
 * updates reach the fragment only while it is started. Tapping a row opens that item's PDF URL in
 * InternalPdfViewer.
 */
package app.well.list

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.constants.AppConstants
import app.driver.home.callbacks.RecyclerFragment
import app.event.TripEvent
import app.log.AnalyticsLogger
import app.log.listener.ItemClickListener
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.sandmandriver.R
import kotlinx.android.synthetic.main.fragment_recycler.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WellListFragment : RecyclerFragment(), ItemClickListener {

    companion object {

        /**
         * Page index stored as currentPage before the first fetch.
         */
        const val FIRST_PAGE = 0
    }

    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance outlives
     * configuration changes while the fragment exists.
     */
    val wellViewModel by lazy {
        ViewModelProviders.of(this)[DivisionListViewModel::class.java]
    }

    val adapter by lazy { WellListAdapter() }

    // The names the division search's listeners (app.division.search, DivisionSearchFragment) use.
    val viewModel: DivisionListViewModel
        get() = wellViewModel

    val wellPdfAdapter: WellListAdapter
        get() = adapter

    override fun onStart() {
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        // This pairs with the registration in onStart, so the bus keeps no reference to a stopped
        // fragment.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val v = view.swipeContainer
        v.isEnabled = false
        // The list starts empty so the adapter has data before the first page arrives.
        adapter.wells = ArrayList()
        // This needs the view, which exists here because super.onViewCreated has already run.
        updateSearchEnabled()
        val lm = LinearLayoutManager(context)

        val recyclerView = view.recyclerView
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter.itemClickListener = this
        recyclerView.addOnScrollListener(WellScrollListener(this, lm, lm))
        // 0 is the value of View.VISIBLE.
        view.search_layout.visibility = 0
        view.searchTxt.clearFocus()
        view.searchTxt.addTextChangedListener(SearchTextWatcher(this))
        view.closeSearch.setOnClickListener(CloseSearchClickListener(this))
        // Both fields are set before fetching, so the page success handlers compare isRefreshing
        // against page 0.
        wellViewModel.isLoading = true
        wellViewModel.currentPage = FIRST_PAGE
        // The division id comes from the "data_bundle" argument bundle. A missing bundle or id
        // throws at the !! operator.
        wellViewModel.fetchDivisionDetails(true, arguments?.getBundle("data_bundle")?.getString("divisionId")!!, "")
        observeLoadingState(wellViewModel)
        observeSessionState(wellViewModel)
        wellViewModel.wellListLiveData.observe(this, WellListObserver(this))
        AnalyticsLogger.logEvent("well_list_view")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentLocationChange(event: TripEvent) {
        updateSearchEnabled()
    }

    override fun onRefresh() {
        // This only hides the keyboard and starts no reload.
        hideKeyboard()
    }

    fun updateSearchEnabled() {
        // Search is disabled while AppState.offline is true. view!! throws if the method is called
        // with no view.
        view!!.searchTxt.isEnabled = !app.state.AppState.offline
    }

    override fun onItemClick(position: Int, item: Any) {
        // item must be the PDF URL String, or the cast below throws. The position and the "well"
        // file type travel as extras, and the viewer slides in from the right.
        val intent = Intent(activity, InternalPdfViewer::class.java)
        intent.putExtra(AppConstants.PDF_FILE_POSITION, position)
        val pdfUrl = item as String
        intent.putExtra(AppConstants.PDF_URL, pdfUrl)
        intent.putExtra(AppConstants.PDF_FILE_TYPE, "well")
        val options = ActivityOptions.makeCustomAnimation(context!!, R.anim.slide_in_from_right, android.R.anim.fade_out)
        startActivity(intent, options.toBundle())
    }
}
