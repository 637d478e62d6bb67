package app.driver.core.ui.login

import android.view.MotionEvent
import android.view.View
import com.lorvarix.driver.ui.login.DriverLoginActivity

/** A touch outside the fields hides the keyboard. */
class RootTouchListener(private val activity: DriverLoginActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        activity.hideKeyboard()
        return false
    }
}
