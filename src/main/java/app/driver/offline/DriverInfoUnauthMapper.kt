/*
 * Emits a successful DBDriverInfo downstream as a BaseResponse and turns a failed one into an
 * ApiException carrying 401 and the response's messages.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object DriverInfoUnauthMapper : Function<DBDriverInfo, Flowable<BaseResponse>> {
    override fun apply(baseResponse: DBDriverInfo): Flowable<BaseResponse> {
        return if (baseResponse.success) {
            // The explicit type argument makes the DBDriverInfo go out as a BaseResponse.
            Flowable.just<BaseResponse>(baseResponse)
        } else {
            ErrorCode.UNAUTH.setCode(401)
            throw ApiException(ErrorCode.UNAUTH, baseResponse.messages)
        }
    }

}
