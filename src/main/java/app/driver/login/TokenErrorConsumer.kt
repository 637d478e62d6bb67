package app.driver.login

import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import io.reactivex.functions.Consumer

/**
 * The push token could not be registered (no network, or refused): the driver is logged in all the same and the
 * login goes on to Home; the token is registered again when Firebase renews it.
 */
class TokenErrorConsumer(private val viewModel: DriverViewModel, private val driverLoginMode: Boolean, private val token: String) :
    Consumer<Throwable> {

    override fun accept(t: Throwable) {
        AppLogger.logError((if (driverLoginMode) "CMS" else "OC") + " push token registration", t)
        val response = RegistrationResponse()
        response.success = false
        response.message = t.message
        viewModel.setLoaded()
        viewModel.registrationResponse.value = response
    }
}
