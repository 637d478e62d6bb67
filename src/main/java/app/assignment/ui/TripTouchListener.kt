package app.assignment.ui

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that hides the keyboard and lets the touch event pass on
 */
class TripTouchListener(private val viewModel: DashboardFragment2) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        viewModel.hideKeyboard()
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
