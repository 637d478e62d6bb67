/*
 * Wraps an arrive answer in a one-item Flowable for flatMap without checking it, so successful and
 * failed answers alike go on unchanged.
 */
package app.driver.offline

import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object OCArriveMapper :
    Function<OCArriveResponse, Flowable<OCArriveResponse>> {

    override fun apply(
        baseResponse: OCArriveResponse
    ): Flowable<OCArriveResponse> {
        return Flowable.just(baseResponse)
    }
}
