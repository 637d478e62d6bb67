/*
 * Passes a successful BaseResponse on as a one-item Flowable. A failed one throws an ApiException
 * with FORBIDDEN, code 403, and the response's messages.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object BaseResponseMapper : Function<Any, Any> {
    override fun apply(it: Any): Any {
        val response = it as BaseResponse
        return if (response.success) Flowable.just(response) else
            throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
    }
}
