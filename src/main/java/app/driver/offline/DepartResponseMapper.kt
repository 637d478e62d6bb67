/*
 * Unwraps a DepartResponse for flatMap. Success gives a Flowable of the same response; failure
 * throws an ApiException built from API_ERROR_CODE.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

object DepartResponseMapper : Function<Any, Any> {
    override fun apply(it: Any): Any {
        val response = it as DepartResponse
        return if (response.success) {
            Flowable.just(response)
        } else {
            // Throwing inside a flatMap function makes RxJava end the stream with this
            // ApiException.
            throw ApiException(ErrorCode.API_ERROR_CODE.apply { code = 403 }, response.messages)
        }
    }

    /** The shared instance, as Java callers name it. */
    fun getInstance(): DepartResponseMapper = this
}
