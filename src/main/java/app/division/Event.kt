/*
 * Wraps a value so it is handed out at most once: the first call to invoke, consume or
 * getContentIfNotHandled marks it consumed.
 */
package app.division

open class Event<out T>(val value: T) {
    private var consumed: Boolean = false

    operator fun invoke(accept: (T) -> Unit) {
        if (consumed) return
        consumed = true
        value?.also {
            accept(it)
        }
    }

    fun consume(accept: (T) -> Unit) {
        invoke(accept)
    }

    /** The value, once; null after it was handled. */
    fun getContentIfNotHandled(): T? {
        if (consumed) return null
        consumed = true
        return value
    }
}
