package app.driver.login

import app.log.AppLogger
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import io.reactivex.functions.Consumer

/** The push token is registered for the driver: it is kept, and the login goes on to Home. */
class TokenSuccessConsumer(private val viewModel: DriverViewModel, private val driverLoginMode: Boolean, private val token: String) :
    Consumer<Any?> {

    override fun accept(t: Any?) {
        val response = t as RegistrationResponse
        AppLogger.logDebug(viewModel.TAG, (if (driverLoginMode) "CMS" else "OC") + " push token registered: " + response.message)
        PrefsStore.putString("fcm_token", token)
        AppState.fcmToken = token
        viewModel.setLoaded()
        viewModel.registrationResponse.value = response
    }
}
