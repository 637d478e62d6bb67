/*
 * Handles a failed offline store of BOL data. It posts a response with success = false and an
 * empty message to the view model, hides loading and logs. The error value itself is not read.
 */
package app.assignment.ui

import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Consumer

class BolOfflineErrorConsumer<T>(
        private val presenter: AssignmentViewModel)
    : Consumer<T> {
    override fun accept(throwable: T) {
        val baseResponse = SkynetBaseResponse()
        baseResponse.success = false
        baseResponse.message = ""
        // Observers of baseResponse see the failure before the loading indicator is hidden.
        presenter.baseResponse.setValue(baseResponse)
        presenter.hideLoading()
        AppLogger.logDebug(presenter.tag, "Failed storing bol information in offline.")
    }
}
