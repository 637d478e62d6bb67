/*
 * Lets a successful BaseResponse through as a one-item Flowable and turns a failed one into an
 * ApiException, for use as a flatMap step in an Rx chain.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object BaseResponseMapper2 : Function<BaseResponse, Flowable<BaseResponse>> {
    override fun apply(baseResponse: BaseResponse): Flowable<BaseResponse> {
        return if (baseResponse.success) {
            Flowable.just<BaseResponse>(baseResponse)
        } else {
            // The 403 is set on the statically reached ErrorCode before the throw; RxJava's
            // flatMap catches the exception from apply and sends it downstream as onError.
            ErrorCode.API_ERROR_CODE.setCode(403)
            throw ApiException(ErrorCode.API_ERROR_CODE, baseResponse.messages)
        }
    }

    /** The shared instance, as Java callers name it. */
    fun getInstance(): BaseResponseMapper2 = this
}
