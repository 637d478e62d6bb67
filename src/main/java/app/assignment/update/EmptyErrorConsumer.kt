/*
 * Swallows stream errors; a value that is not a Throwable fails the cast instead.
 */
package app.assignment.update

import io.reactivex.functions.Consumer

object EmptyErrorConsumer: Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(error: Any) {
        error as Throwable
    }
}
