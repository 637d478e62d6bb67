package app.division.search

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.driver.home.callbacks.RecyclerFragment
import app.log.AnalyticsLogger
import app.log.listener.ItemClickListener
import app.state.AppState
import app.state.ViewIds
import app.well.list.DivisionListAdapter
import com.lorvarix.driver.ui.location.facilities.FacilitiesListActivity
import com.lorvarix.sandmandriver.R
import unnamed.ListObserver

/**
 * Facilities tab: the divisions (from the backend, offline from Room); a tap lists that division's PDFs with
 * search and paging (FacilitiesListActivity with DivisionSearchFragment).
 */
open class FacilitiesFragment : RecyclerFragment(), ItemClickListener {

    val viewModel: DivisionViewModel by lazy { ViewModelProviders.of(this).get(DivisionViewModel::class.java) }

    val adapter by lazy { DivisionListAdapter() }

    /** The screen a tapped division opens (extra "divisionId"). */
    open val divisionScreen: Class<out Activity>
        get() = FacilitiesListActivity::class.java

    /** The kind of unnamed.ListObserver that shows the divisions. */
    open val listKind: Int
        get() = 0

    open val screenEvent: String
        get() = "facilities_list_view"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isEnabled = false
        adapter.items = AppState.pendingDivisions
        adapter.itemClickListener = this
        view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        observeLoadingState(viewModel)
        observeSessionState(viewModel)
        viewModel.divisionsData.observe(viewLifecycleOwner, ListObserver(listKind, this))
        viewModel.fetchDivisionList(AppState.pendingDivisions.isEmpty())
        AnalyticsLogger.logEvent(screenEvent)
    }

    override fun onItemClick(position: Int, item: Any) {
        val intent = Intent(activity, divisionScreen)
        intent.putExtra("divisionId", item as String)
        val options = ActivityOptions.makeCustomAnimation(requireContext(), R.anim.slide_in_from_right, android.R.anim.fade_out)
        startActivity(intent, options.toBundle())
    }
}
