/*
 * Rx error consumer that receives a throwable and discards it.
 */
package app.log

import io.reactivex.functions.Consumer

object RetryErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Errors are ignored.
    }
}
