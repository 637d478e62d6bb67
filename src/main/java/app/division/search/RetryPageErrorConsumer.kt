/*
 * Handles a failed page request: it hides progress and clears loading. A NO_NETWORK ApiException
 * retries the page with its keyword and then sets lastPage; other errors reach ErrorHandler.
 */
package app.division.search

import app.constants.ApiException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class RetryPageErrorConsumer(private val viewModel: DivisionViewModel, private val pageNumber: String, private val keyword: String) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val throwable = someObject as Throwable?
        viewModel.hideProgress()
        viewModel.loading = false
        val apiException = throwable as ApiException
        if (apiException.errorCode == ErrorCode.NO_NETWORK) {

            // toInt throws NumberFormatException if pageNumber is not numeric.
            viewModel.retryPage(pageNumber.toInt(), keyword)
            viewModel.lastPage = true

        } else {
            ErrorHandler.handle(throwable, viewModel.errors)
        }
    }

}
