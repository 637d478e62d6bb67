/*
 * Success side of notification token registration: it only writes a fixed debug message under a
 * fixed tag.
 */
package app.division

import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import io.reactivex.functions.Consumer

object TokenRegisteredConsumer : Consumer<Any> {
    override fun accept(t: Any) {
            val response = t as RegistrationResponse
            AppLogger.logDebug(
                "MyFirebaseMsgService",
                "Firebase notification token registration"
            )
    }
}
