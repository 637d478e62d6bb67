/*
 * Passes a successful channel response through unchanged and turns a failed one into an
 * ApiException with a 403 code.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.model.GetPNChannelResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object GetPNChannelResponseMapper : Function<GetPNChannelResponse, Flowable<GetPNChannelResponse>> {
    override fun apply(response: GetPNChannelResponse): Flowable<GetPNChannelResponse> {
        return if (response.success) {
            Flowable.just(response)
        } else {
            ErrorCode.FORBIDDEN.setCode(403)
            // This response type supplies its error text through message, not messages.
            throw ApiException(ErrorCode.FORBIDDEN, response.message)
        }
    }

}
