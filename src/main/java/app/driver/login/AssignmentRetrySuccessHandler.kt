package app.driver.login

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import io.reactivex.functions.Consumer

/** Offline CMS login: the assignments stored for the driver's shift, split into legs as after an online fetch. */
class AssignmentRetrySuccessHandler(private val viewModel: DriverViewModel, private val truckNumber: String) : Consumer<Any?> {

    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val stored = t as List<DBAssignment>
        val assignments = DriverAssignmentUtils.splitAssignmentLegs(truckNumber, stored)
        if (assignments.isNotEmpty()) {
            viewModel.assignments.value = assignments
        } else {
            viewModel.setLoaded()
            viewModel.postNoNetworkError()
        }
    }
}
