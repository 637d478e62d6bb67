package app.driver.core.ui.login

import androidx.lifecycle.Observer
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse

/** The push-token registration has answered: the login is complete and Home opens. */
class RegistrationObserver(private val activity: DriverLoginActivity) : Observer<RegistrationResponse> {

    override fun onChanged(response: RegistrationResponse?) {
        if (response == null) return
        activity.navigateToHome()
    }
}
