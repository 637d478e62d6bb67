/*
 * Reacts to each new list of stored assignments by splitting it into legs for the driver's
 * tractor, then publishing the result to the home view model.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import app.state.AppState
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils

class DriverAssignmentsObserver constructor(private val driverInfo: DBDriverInfo) : Observer<List<DBAssignment>> {

    override fun onChanged(t: List<DBAssignment>?) {
        // A missing tractor number becomes an empty string, and apply stores the split list in
        // AppState before setValue publishes it.
        DashboardFragment.getHomeViewModel()
                .assignments.setValue(DriverAssignmentUtils.splitAssignmentLegs(driverInfo.tractorNo
                        ?: "", t!!).apply { AppState.setAssignments(this) })

    }
}
