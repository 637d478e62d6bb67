/*
 * A success consumer for an assignment request. It stores the response on
 * requestAssignmentResponse and then hides the loader.
 */
package app.assignment.ui

import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import io.reactivex.functions.Consumer

class RequestAssignmentResponseHandler(
    private val viewModel: DashboardViewModel,
    private val requestId: String
) : Consumer<RequestAssignmentResponse> {

    override fun accept(response: RequestAssignmentResponse) {
        viewModel.requestAssignmentResponse.value = response
        viewModel.hideLoading()
    }
}
