/*
 * Calls the adapter listener's onRefresh on every touch event and returns false, leaving the event
 * unconsumed.
 */
package app.assignment.ui

import app.assignment.ui.AssignmentAdapter as OCAssignmentAdapter
import android.view.MotionEvent
import android.view.View

class HolderTouchListener(private val adapter: OCAssignmentAdapter):View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        adapter.listener.onRefresh()
        return false
    }
}
