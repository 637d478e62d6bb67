package app.assignment.ui

import io.reactivex.functions.Consumer

// No-op error consumer
object ErrorSink : Consumer<Throwable> {
    /**
     * Swallows the throwable. Nothing is logged, shown or rethrown.
     */
    override fun accept(t: Throwable) {
        // errors are ignored
    }
}
