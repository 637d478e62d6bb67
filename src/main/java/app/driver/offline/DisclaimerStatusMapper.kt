/*
 * Used as a flatMap step, it passes a disclaimer status answer on as a one-item Flowable when its
 * success flag is set, and throws an ApiException when it is not.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object DisclaimerStatusMapper :
    Function<DisclaimerStatusResponse,
            Flowable<DisclaimerStatusResponse>> {

    @Throws(ApiException::class)
    override fun apply(
        ocResponse: DisclaimerStatusResponse
    ): Flowable<DisclaimerStatusResponse> {

        return if (ocResponse.success) {
            Flowable.just(ocResponse)
        } else {
            // Thrown inside flatMap, this reaches subscribers as onError; API_ERROR_CODE has its
            // code set to 403 first, and the answer's messages become the exception text.
            throw ApiException(
                ErrorCode.API_ERROR_CODE.apply { code = 403 },
                ocResponse.messages
            )
        }
    }
}
