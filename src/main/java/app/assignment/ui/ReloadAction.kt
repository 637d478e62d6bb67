package app.assignment.ui

import io.reactivex.functions.Action

/** Shows the orders PreloadingRunnable stored on the dashboard. */
class ReloadAction(private val parent: OcAssignmentFilterConsumer) : Action {
    override fun run() {
        parent.host.assignmentList.update(parent.savedAssignments)
    }
}
