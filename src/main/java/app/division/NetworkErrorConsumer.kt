/*
 * Error handler that logs the failure and ends the loading state. For a NO_NETWORK ApiException it
 * points pdfPath at the stored procedure_file_path preference, or at the NOT_FOUND marker when
 * nothing is stored. Other error codes only log.
 */
package app.division

import app.constants.ApiException
import app.constants.ErrorCode
import app.log.AppLogger
import app.log.PrefsStore
import io.reactivex.functions.Consumer

@Suppress("CanBeParameter")
class NetworkErrorConsumer(private val viewModel: PdfViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        AppLogger.logError(viewModel.getTag(), throwable)
        viewModel.setLoaded()
        val exception = throwable as ApiException
        if (exception.code == ErrorCode.NO_NETWORK) {
            if (PrefsStore.prefs?.getString("procedure_file_path", null) == null) {
                viewModel.pdfPath.value = "NOT_FOUND"
            } else {
                viewModel.pdfPath.value = PrefsStore.prefs?.getString("procedure_file_path", null)
            }
        }
    }
}
