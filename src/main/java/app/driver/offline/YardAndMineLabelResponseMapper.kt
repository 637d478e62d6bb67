/*
 * Emits a successful yard and mine label response as a BaseResponse and turns a failed one into an
 * ApiException carrying a 403 code and the response's messages.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.YardAndMineLableDataReponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object YardAndMineLabelResponseMapper : Function<YardAndMineLableDataReponse, Flowable<BaseResponse>> {
    override fun apply(response: YardAndMineLableDataReponse): Flowable<BaseResponse> {
        return if (response.success) {
            Flowable.just(response)
        } else {
            // The code is set on the shared ErrorCode before the throw, and flatMap turns the
            // throw into onError.
            ErrorCode.FORBIDDEN.setCode(403)
            throw ApiException(ErrorCode.FORBIDDEN, response.messages)
        }
    }

}
