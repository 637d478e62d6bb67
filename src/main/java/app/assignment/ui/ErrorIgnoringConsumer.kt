/*
 * Takes each error value, casts it to a Throwable and then drops it.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer: Consumer<Any?> {
    override fun accept(t: Any?) {
        val throwable= t as Throwable?
    }
}
