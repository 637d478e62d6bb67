/*
 * Writes owner.owner's current assignments value back to itself, as LicenseSubmitSuccessAction
 * does, then calls setLoaded.
 */
package app.assignment.update

import io.reactivex.functions.Action

class LicenseRefreshAction(val owner: ValidateLicenseErrorConsumer<*>) : Action {

    override fun run() {
        owner.owner.assignments.value = owner.owner.assignments.value
        owner.owner.setLoaded()
    }
}
