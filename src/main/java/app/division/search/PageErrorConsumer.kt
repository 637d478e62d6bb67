/*
 * Handles a failed page load: it hides progress and clears loading. On NO_NETWORK it marks the
 * last page and retries that page with its keyword; other errors go to ErrorHandler.
 */
package app.division.search

import app.constants.ApiException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class PageErrorConsumer(private val viewModel: DivisionViewModel, private val pageNumber: String, private val keyword: String) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val throwable = someObject as Throwable?
        viewModel.hideProgress()
        viewModel.loading = false
        val apiException = throwable as ApiException
        if (apiException.errorCode == ErrorCode.NO_NETWORK) {
            viewModel.lastPage = true
            // pageNumber arrives as text; toInt throws if it is not a whole number.
            viewModel.retryPage(pageNumber.toInt(), keyword)
        } else {
            ErrorHandler.handle(throwable, viewModel.errors)
        }
    }

}
