/*
 * Replays the completed steps of a driver's assignment legs into the view model. The list is split
 * into legs for the driver's tractor. Each leg is checked for arrival, departure and BOL
 * submission, and the matching view model method is called with true, in that order.
 */
package app.assignment.ui

import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils
import io.reactivex.functions.Consumer

class AssignmentListConsumer2<T>(private val driver: DBDriverInfo,
                                 private val presenter: AssignmentViewModel) : Consumer<T> {
    override fun accept(assignmentList: T) {
        // Only the List type is checked at runtime. Because of generic erasure, the element type
        // is not checked at this cast.
        assignmentList as List<DBOCAssignment>

        // A null tractor number is passed as an empty string, so the split call always gets a
        // non-null value.
        val aList = OCDriverAssignmentUtils.splitAssignmentLegs(driver.tractorNo ?: "", assignmentList, false)
        if (aList.isNotEmpty()) {
            for (assignment in aList) {
                if (OCDriverAssignmentUtils.isArriveCompleted(assignment)) {
                    presenter.markArrived(assignment, true)
                }

                if (OCDriverAssignmentUtils.isDepartCompleted(assignment)) {
                    presenter.markDeparted(assignment, true)
                }

                if (OCDriverAssignmentUtils.isBolInfoSubmitted(assignment)) {
                    presenter.submitBol(assignment, true)
                }
            }
        }
    }
}
