package app.driver.login

import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment

/**
 * Keeps the assignments just fetched at login in Room (as the server sent them, before the legs are split),
 * for an offline login later.
 */
class PrefetchTask(private val handler: DriverViewModel.AssignmentListSuccessHandler, assignmentList: AssignmentList) : Runnable {

    private val assignments: List<DBAssignment> = ArrayList(assignmentList.assignmentList)

    override fun run() {
        if (assignments.isNotEmpty()) {
            handler.viewModel.getRepository().assignmentDao?.upsertAll(assignments)
        }
    }
}
