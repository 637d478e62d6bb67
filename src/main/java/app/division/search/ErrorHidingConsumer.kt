/*
 * Error handler that only hides progress and ignores the emitted value.
 */
package app.division.search

import io.reactivex.functions.Consumer

class ErrorHidingConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        viewModel.hideProgress()
    }

}
