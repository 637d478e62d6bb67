/*
 * Maps mine PO number responses in an Rx flatMap step. A successful response passes through as a
 * one-item Flowable, and any other response is thrown as an ApiException with code 403 and the
 * response's message. RxJava turns that throw into onError. As a Kotlin object, it uses one
 * instance for every caller.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object MinePoNumberMapper : Function<MinePONumberResponse,Flowable<MinePONumberResponse>> {
    override fun apply(minePONumberResponse: MinePONumberResponse): Flowable<MinePONumberResponse> {
        return if(minePONumberResponse.success) {
            Flowable.just(minePONumberResponse)
        } else {
            val error = ErrorCode.API_ERROR_CODE
            error.code = 403
            throw ApiException(error, minePONumberResponse.message)
        }
    }

    /** The shared instance, as Java callers name it. */
    fun getInstance(): MinePoNumberMapper = this
}
