/*
 * Handles a successful offline store of BOL data. It posts a response with success = true and an
 * empty message to the view model, hides the loading indicator and logs.
 */
package app.assignment.ui

import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.functions.Action

class BolOfflineSuccessAction(private val presenter: AssignmentViewModel)
    : Action {
    override fun run() {
        val baseResponse = SkynetBaseResponse()
        baseResponse.success = true
        baseResponse.message = ""
        presenter.baseResponse.setValue(baseResponse)
        presenter.hideLoading()

        AppLogger.logDebug(presenter.tag, "Successfully stored bol information in offline.")
    }
}
