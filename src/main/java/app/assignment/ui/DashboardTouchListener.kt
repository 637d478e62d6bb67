package app.assignment.ui

import android.view.MotionEvent
import android.view.View

/** A touch on the OC dashboard hides the keyboard. */
class DashboardTouchListener(private val fragment: DashboardFragment2) : View.OnTouchListener {

  override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
    fragment.hideKeyboard()
    return false
  }
}
