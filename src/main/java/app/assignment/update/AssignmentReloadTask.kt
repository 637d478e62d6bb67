/*
 * Success action for AssignmentMerger's save; it submits license statuses for the owner's existing
 * assignments.
 */
package app.assignment.update

import io.reactivex.functions.Action

class AssignmentReloadTask(val owner: AssignmentMerger) : Action {

    override fun run() {
        owner.presenter.repository.submitLicenseStatuses(owner.existingAssignments)
    }
}
