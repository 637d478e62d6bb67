/*
 * Success action for the license-status save, which LicenseNumberResponseHandler subscribes on the
 * main thread; it writes the presenter's assignments back and then calls setLoaded.
 */
package app.assignment.update

import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import io.reactivex.functions.Action

class LicenseSubmitSuccessAction(val owner: LicenseNumberResponseHandler, response: LicenseNumberResponse) : Action {

    /**
     * Re-emits the presenter list.
     */
    override fun run() {

        owner.presenter.assignments.value = owner.presenter.assignments.value
        owner.presenter.setLoaded()
    }
}
