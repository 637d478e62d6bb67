package app.log

import androidx.fragment.app.FragmentManager
import app.driver.home.callbacks.AlertDialogFragment

object Utils {

    /** Shows [message] in the app's error alert. */
    fun OCMsgDialog(message: String, fragmentManager: FragmentManager) {
        AlertDialogFragment.newErrorInstance("alert_dialog", message).show(fragmentManager, "DialogTag")
    }
}
