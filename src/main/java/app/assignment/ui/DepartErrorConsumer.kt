/*
 * Error handler for the preloading step: whatever the throwable, it republishes the parent's
 * remote assignments to the host's assignment list.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

class DepartErrorConsumer(private val parent: OcAssignmentFilterConsumer) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        parent.host.assignmentList.update(parent.remoteAssignments)
    }
}
