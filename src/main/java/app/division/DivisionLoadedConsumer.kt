/*
 * Hides dashboard progress and stores each emitted Boolean as its loading value; other items throw
 * ClassCastException.
 */
package app.division

import io.reactivex.functions.Consumer

class DivisionLoadedConsumer(val owner: DivisionListConsumer) : Consumer<Any> {
    override fun accept(o: Any) {
        val loading = o as Boolean
        owner.dashboard.hideProgress()
        owner.dashboard.loading.value = loading
    }
}
