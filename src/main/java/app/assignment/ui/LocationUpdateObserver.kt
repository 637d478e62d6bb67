package app.assignment.ui

import androidx.lifecycle.Observer
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse

/**
 * Observer that sets [DashboardFragment2.locationHandled] to true once a location update succeeded
 */
class LocationUpdateObserver<T>(private val viewModel: DashboardFragment2) :
    Observer<T> {
    override fun onChanged(t: T) {
        // Any other event type throws; a failed response never resets locationHandled to false.
        val response = t as OCLocationUpdateResponse
        if (response.success) {
            viewModel.locationHandled = true
        }
    }
}
