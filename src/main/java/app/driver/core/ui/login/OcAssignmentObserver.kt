package app.driver.core.ui.login

import androidx.lifecycle.Observer
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.ui.login.DriverLoginActivity

/** The OC driver's assignments are loaded: the driver is stored and the push token registered. */
class OcAssignmentObserver(private val activity: DriverLoginActivity) : Observer<List<DBOCAssignment>> {

    override fun onChanged(assignments: List<DBOCAssignment>?) {
        if (assignments == null) return
        DriverLoginActivity.saveDriverInfo(activity)
        DriverLoginActivity.registerPushToken(activity)
    }
}
