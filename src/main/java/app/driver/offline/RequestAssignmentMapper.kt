/*
 * Wraps a request-assignment answer in a one-item Flowable for flatMap with no success check, so
 * every answer the service returns is passed on.
 */
package app.driver.offline

import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object RequestAssignmentMapper :
    Function<RequestAssignmentResponse, Flowable<RequestAssignmentResponse>> {

    override fun apply(
        baseResponse: RequestAssignmentResponse
    ): Flowable<RequestAssignmentResponse> {
        return Flowable.just(baseResponse)
    }
}
