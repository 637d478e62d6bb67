/*
 * Success consumer for a trailer status update that ignores the response and only ends the update
 * for the assignment, which is the same call the error handler makes first.
 */
package app.assignment.update

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.webservice.driver.model.TrailerUpdateStatusResponse
import io.reactivex.functions.Consumer

class TrailerUpdateSuccessHandler(val presenter: AssignmentViewModel, val assignment: DBAssignment) : Consumer<TrailerUpdateStatusResponse> {

    override fun accept(response: TrailerUpdateStatusResponse) {
        presenter.finishTrailerUpdate(assignment)
    }
}
