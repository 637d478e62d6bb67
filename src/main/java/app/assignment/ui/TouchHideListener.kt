/*
 * Hides the dashboard's keyboard on any touch. Returning false leaves the touch unconsumed, so the
 * view still handles it normally.
 */
package app.assignment.ui

import android.view.MotionEvent
import android.view.View

class TouchHideListener(private val fragment: DashboardFragment) : View.OnTouchListener {

  override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
    fragment.hideKeyboard()
    return false
  }
}
