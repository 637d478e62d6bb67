/*
 * Rx Action that asks the target fragment's repository to refresh the target's item.
 */
package app.assignment.ui

import io.reactivex.functions.Action

class ListRefreshAction(private val target: RefreshRequest) : Action {
    override fun run() {
        target.fragment.repository.refresh(target.item)
    }
}
