/*
 * Gates a DriverProfile on its success flag for DriverRepository2.fetchDriverInfo. True emits it
 * as a one-item Flowable; false throws FORBIDDEN with code 401 rather than 403.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.DriverProfile
import io.reactivex.Flowable
import io.reactivex.functions.Function

object DriverProfileMapper : Function<Any, Any> {
    override fun apply(it: Any): Any {
        val response = it as DriverProfile
        return if (response.success) Flowable.just(response) else
            throw ApiException(ErrorCode.FORBIDDEN.apply { code = 401 }, response.messages)
    }
}
