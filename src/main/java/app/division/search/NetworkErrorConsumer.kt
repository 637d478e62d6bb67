/*
 * Handles a failed list load: it hides progress, retries the list when the error is NO_NETWORK,
 * and otherwise forwards the error to ErrorHandler with the view model's errors.
 */
package app.division.search

import app.constants.ApiException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class NetworkErrorConsumer(private val viewModel: DivisionViewModel, private val refresh: Boolean) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val throwable = someObject as Throwable?
        viewModel.hideProgress()
        // Any throwable other than ApiException, or null, fails this cast.
        val apiException = throwable as ApiException
        if (apiException.errorCode == ErrorCode.NO_NETWORK) {
            viewModel.retryList(refresh)
        } else {
            ErrorHandler.handle(throwable, viewModel.errors)
        }
    }

}
