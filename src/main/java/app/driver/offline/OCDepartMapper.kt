/*
 * Wraps a depart answer in a one-item Flowable for flatMap without checking it, so successful and
 * failed answers alike go on unchanged.
 */
package app.driver.offline

import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object OCDepartMapper : Function<OCDepartResponse, Flowable<OCDepartResponse>> {

    override fun apply(
        baseResponse: OCDepartResponse
    ): Flowable<OCDepartResponse> {
        return Flowable.just(baseResponse)
    }
}
