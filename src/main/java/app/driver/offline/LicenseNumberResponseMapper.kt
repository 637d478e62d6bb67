/*
 * Smart-casts the input to LicenseNumberResponse once. Success emits it as a one-item Flowable;
 * failure throws an ApiException with code 403 and its message.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object LicenseNumberResponseMapper : Function<Any, Any> {
    override fun apply(it: Any): Any =
            if ((it as LicenseNumberResponse).success) Flowable.just(it)
            else throw ApiException(ErrorCode.API_ERROR_CODE.apply { code = 403 }, it.message)
}
