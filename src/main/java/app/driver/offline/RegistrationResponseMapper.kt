/*
 * Passes a successful registration response through unchanged and turns a failed one into an
 * ApiException with a 403 code.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object RegistrationResponseMapper : Function<RegistrationResponse, Flowable<RegistrationResponse>> {
    override fun apply(response: RegistrationResponse): Flowable<RegistrationResponse> {
        return if (response.success) {
            Flowable.just(response)
        } else {
            ErrorCode.API_ERROR_CODE.setCode(403)
            // This response type supplies its error text through message.
            throw ApiException(ErrorCode.API_ERROR_CODE, response.message)
        }
    }

}
