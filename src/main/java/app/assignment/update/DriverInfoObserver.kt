/*
 * Stores each new driver record in the global AppState, then has the home activity refresh its
 * driver info, driver state and views, in that order.
 */
package app.assignment.update

import androidx.lifecycle.Observer
import app.state.AppState
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.ui.home.HomeActivity

class DriverInfoObserver<T>(private val activity: HomeActivity) : Observer<T> {

    override fun onChanged(t: T) {

        AppState.driverInfo = t as DBDriverInfo
        activity.showDriverInfo()
        activity.updateDriverState()
        activity.updateDriverViews()
    }
}
