package app.driver.login

import app.state.AppState
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import io.reactivex.functions.Consumer

/** Offline OC login: the assignments stored for the truck, split into legs as after an online fetch. */
class AssignmentsSuccessConsumer(private val viewModel: DriverViewModel) : Consumer<Any?> {

    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val stored = t as List<DBOCAssignment>
        val tractorNo = viewModel.driverInfo.value?.tractorNo ?: ""
        val assignments = OCDriverAssignmentUtils.splitAssignmentLegs(tractorNo, stored, true)
        viewModel.ocAssignments.value = assignments
        AppState.setOcAssignments(assignments)
    }
}
