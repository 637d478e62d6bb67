/*
 * Turns the driver's Loaded or Empty choice into a trailer status update for one assignment and
 * sends it through WellRepository. The home view model is put into its loading state first. The
 * call runs on the IO scheduler, and its result is delivered on the main thread to
 * TrailerUpdateSuccessHandler or TrailerUpdateErrorHandler; the error handler also receives the
 * request.
 */
package app.assignment.ui

import app.driver.offline.WellRepository
import app.assignment.update.TrailerUpdateErrorHandler
import app.assignment.update.TrailerUpdateSuccessHandler
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Callback when user selects Loaded or Empty in the dialog.
 * Sends the selected trailer status for the assignment.
 */
class TrailerStatusCallback(
    private val assignment: DBAssignment,
) : TrailerStatusDialogFragment.TrailerStatusListener {

    override fun onStatusSelected(isLoaded: Boolean) {
        val viewModel = DashboardFragment.getHomeViewModel()
        // The assignment must have a trailer number; a null one throws here, before the loading
        // state is set.
        val trailerNumber = assignment.trailerNo!!
        val status = if (isLoaded) "Loaded" else "Empty"
        viewModel.setLoading()
        val request = TrailerStatusUpdateRequest().apply {
            this.status = status
            this.yardName = assignment.destinationLocationName
            this.destinationEventType = assignment.destinationEvent
            this.orderLegId = assignment.orderLegId
        }

        WellRepository
            .get()
            .trailerStatusUpdate(trailerNumber, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TrailerUpdateSuccessHandler(viewModel, assignment),
                TrailerUpdateErrorHandler(viewModel, assignment, request),
            )
    }
}
