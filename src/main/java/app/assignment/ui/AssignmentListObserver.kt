/*
 * Hides the empty-dashboard card, shows the assignment RecyclerView and attaches
 * PreloadingFragment's shared static adapter to it each time the observed list changes. It then
 * replaces that adapter's assignments with the new list, notifies it and clears its edit texts.
 */
package app.assignment.ui

import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.state.ViewIds

class AssignmentListObserver<T :List< Any?>?>(private val fragment: PreloadingFragment): Observer<T> {

    override fun onChanged(t: T) {
        // requireView throws when the fragment has no view, so changes must arrive only while the
        // fragment's view exists.
        val view:CardView = fragment.requireView().findViewById(ViewIds.empty_dashboard)
        view.visibility = View.GONE

        val assignmentListView = ViewIds.assignmentListView
        fragment.requireView().findViewById<RecyclerView>(assignmentListView).visibility = View.VISIBLE
        fragment.requireView().findViewById<RecyclerView>(assignmentListView).adapter = PreloadingFragment.adapter
        PreloadingFragment.adapter?.apply {
            assignments.clear()
            assignments.addAll(t as MutableList<Any>)
            notifyDataSetChanged()
        }
        PreloadingFragment.adapter?.clearEditTexts()
    }
}
