/*
 * Error callback whose only effect is hiding the view model's loading indicator. It ignores the
 * Throwable itself.
 */
package app.well.list

import io.reactivex.functions.Consumer

class LoadingErrorConsumer<T>(private val viewModel: DivisionListViewModel) : Consumer<T> {
    override fun accept(event: T) {
        val error = event as Throwable
        viewModel.hideLoading()
    }
}
