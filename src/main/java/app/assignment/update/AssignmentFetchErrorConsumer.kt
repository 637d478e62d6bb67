/*
 * Handles a failed assignment fetch started by SubmitOfflineAssignmentsAction. It first ends the
 * loading state, then uses the error's type and the action's showError flag to decide whether to
 * raise the view model's error event.
 */
package app.assignment.update

import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.division.Event
import io.reactivex.functions.Consumer

class AssignmentFetchErrorConsumer(val fetchAction: SubmitOfflineAssignmentsAction): Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(error: Any) {
        error as Throwable
        fetchAction.viewModel.hideLoading()
        fetchAction.viewModel.isFetchingAssignments.value = false
        when (error) {
            is ApiException -> {
                // An ApiException is shown when showError is set or its message contains the API
                // error text; otherwise it is dropped without notice.
                when (fetchAction.showError || error.message?.contains(AppConstants.apiErrorMessage) == true) {
                    true  -> fetchAction.viewModel.errorEvent.value = Event(error)
                    false -> {}
                }
            }
            else -> when {
                // Any other Throwable is wrapped in an ApiException carrying its localized
                // message, and is shown only when showError is set.
                fetchAction.showError -> fetchAction.viewModel.errorEvent.value = Event(ApiException(ErrorCode.API_ERROR_CODE, error.localizedMessage))
            }
        }
    }
}
