/*
 * Error handler for a page request that hides loading and clears isLoading. On a NO_NETWORK
 * BaseException it calls loadWells again for the same page and division; every other error goes to
 * ErrorHandler with errorEvent.
 */
package app.well.list

import app.constants.BaseException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class PageErrorConsumer<T>(private val viewModel: DivisionListViewModel,
                           private val pageNumber: String, private val divId: String) : Consumer<T> {
    override fun accept(event: T) {
        val error = event as Throwable
        viewModel.hideLoading()
        viewModel.isLoading = false
        // Any error that is not a BaseException makes this cast throw.
        if ((error as BaseException).errorCode == ErrorCode.NO_NETWORK) {
            // pageNumber must parse as an integer, so "2" reloads page 2.
            viewModel.loadWells(pageNumber.toInt(), divId)
            viewModel.isRefreshing = true
        } else ErrorHandler.handleError(error, viewModel.errorEvent)
    }
}
