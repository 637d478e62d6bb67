/*
 * Tells the adapter's listener that an item was touched, returning false so the touch is not
 * consumed and the view still handles it.
 */
package app.assignment.ui

import android.view.MotionEvent
import android.view.View

class DepartTouchListener(private val owner: AssignmentListAdapter) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        owner.listener.onItemTouched()
        return false
    }

}
