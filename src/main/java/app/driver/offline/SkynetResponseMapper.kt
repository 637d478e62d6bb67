/*
 * Serves as a reusable flatMap step for skynet base answers: a successful answer goes on as a
 * one-item Flowable, and a failed one is thrown as an ApiException.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * SkynetResponseMapper
 *
 * RxJava mapping logic for skynet base response.
 */
object SkynetResponseMapper : Function<SkynetBaseResponse, Flowable<SkynetBaseResponse?>> {

    @Throws(ApiException::class)
    override fun apply(baseResponse: SkynetBaseResponse): Flowable<SkynetBaseResponse?> {
        return if (baseResponse.success) {
            Flowable.just(baseResponse)
        } else {
            // RxJava delivers this throw as onError. The answer's message becomes the text, and
            // API_ERROR_CODE has its code set to 403 first.
            throw ApiException(
                ErrorCode.API_ERROR_CODE.apply { code = 403 },
                baseResponse.message
            )
        }
    }
}
