package app.assignment.ui

import androidx.lifecycle.Observer

object StaticAssignmentListObserver:Observer<Any?> {

    /**
     * Refills the shared adapter without changing view visibility; a null list fails the cast.
     */
    override fun onChanged(t: Any?) {
        PreloadingFragment.adapter?.apply {
            assignments.clear()
            assignments.addAll(t as MutableList<Any>)
            notifyDataSetChanged()
        }
        PreloadingFragment.adapter?.clearEditTexts()
    }
}
