/*
 * Error handler for the license-status save that only calls the presenter's setLoaded, whatever
 * the error.
 */
package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import io.reactivex.functions.Consumer

class LicenseSubmitErrorHandler(val owner: LicenseNumberResponseHandler, response: LicenseNumberResponse) : Consumer<Throwable> {

    override fun accept(t: Throwable) = owner.presenter.setLoaded()
}
