/*
 * Single shared consumer that ignores its value and calls fetchAssignments(true) on the home view
 * model.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

class LoadingConsumer<T> private constructor() : Consumer<T> {

    companion object {
        val instance = LoadingConsumer<Any>()
    }

    override fun accept(t: T?) {
        DashboardFragment.getHomeViewModel().fetchAssignments(true)
    }
}
