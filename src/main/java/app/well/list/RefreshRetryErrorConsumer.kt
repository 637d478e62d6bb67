/*
 * Hides loading after a failed division request. A NO_NETWORK BaseException reruns loadDivisions
 * with the stored retry flag, and other errors are handed to ErrorHandler along with errorEvent.
 */
package app.well.list

import app.constants.BaseException
import app.constants.ErrorCode
import app.util.ErrorHandler
import io.reactivex.functions.Consumer

class RefreshRetryErrorConsumer<T>(private val viewModel: DivisionListViewModel,
                                   private val retry: Boolean) : Consumer<T> {
    override fun accept(event: T) {
        val error = event as Throwable
        viewModel.hideLoading()
        // Only a BaseException passes this cast; other errors throw here.
        if ((error as BaseException).errorCode == ErrorCode.NO_NETWORK) viewModel.loadDivisions(retry)
        else ErrorHandler.handleError(error, viewModel.errorEvent)
    }
}
