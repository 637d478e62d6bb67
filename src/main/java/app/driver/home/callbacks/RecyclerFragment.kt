/*
 * Base fragment for list screens. It inflates a common layout holding a RecyclerView and swipe
 * container, then configures both once the view exists. Subclasses can override setupRecyclerView
 * to add their own setup and onRefresh to react to a refresh.
 */
package app.driver.home.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvarix.sandmandriver.R
import app.state.ViewIds

open class RecyclerFragment : SessionFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // this.view is the layout returned by onCreateView, the same object as the view parameter.
        setupRecyclerView(this.view?.findViewById<RecyclerView>(ViewIds.recyclerView))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_common_recycler_view, container, false)
    }

    open fun setupRecyclerView(recyclerView: RecyclerView?) {
        val swipe = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        // Sets the four colors the refresh spinner cycles through.
        swipe?.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)

        if (recyclerView != null) {
            // setHasFixedSize tells RecyclerView that item changes do not resize it, so it can
            // skip relaying out its parent.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        }

    }

    /** The list's refresh (WellListFragment hides the keyboard). */
    open fun onRefresh() {}
}
