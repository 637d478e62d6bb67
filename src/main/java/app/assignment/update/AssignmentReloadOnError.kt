/*
 * Failure handler for AssignmentMerger's save that still submits license statuses for the owner's
 * existing assignments.
 */
package app.assignment.update

import io.reactivex.functions.Consumer

class AssignmentReloadOnError(val owner: AssignmentMerger) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        owner.presenter.repository.submitLicenseStatuses(owner.existingAssignments)
    }
}
