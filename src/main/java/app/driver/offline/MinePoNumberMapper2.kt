/*
 * Checks a mine PO number answer in an RxJava chain: a successful answer goes on as a one-item
 * Flowable, and a failed one ends the stream with an ApiException.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * MinePoNumberMapper2
 *
 * RxJava mapping logic for MinePONumber response.
 */
object MinePoNumberMapper2 : Function<MinePONumberResponse, Flowable<MinePONumberResponse?>> {

    @Throws(ApiException::class)
    override fun apply(baseResponse: MinePONumberResponse): Flowable<MinePONumberResponse?> {
        return if (baseResponse.success) {
            Flowable.just(baseResponse)

        }
        else {
            // The answer's message becomes the exception text, and API_ERROR_CODE has its code set
            // to 403 before it is passed in.
            throw ApiException(
                ErrorCode.API_ERROR_CODE.apply { code = 403 },
                baseResponse.message
            )
        }
    }
}
