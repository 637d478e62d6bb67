/*
 * Error handler that swallows every throwable; the shared INSTANCE serves all subscriptions.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer : Consumer<Throwable> {
    companion object {
        @JvmField
        val INSTANCE = IgnoreErrorConsumer()
    }

    override fun accept(throwable: Throwable?) {
    }

}
