/*
 * A success consumer for a location update. It publishes the response on the view model's
 * locationUpdateResponse, and only after that hides the loader.
 */
package app.assignment.ui

import android.location.Location
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse
import io.reactivex.functions.Consumer

class LocationUpdateSuccessHandler(
    private val driverInfo: DBDriverInfo,
    private val location: Location,
    private val viewModel: DashboardViewModel
) : Consumer<OCLocationUpdateResponse> {

    override fun accept(response: OCLocationUpdateResponse) {
        viewModel.locationUpdateResponse.value = response
        viewModel.hideLoading()
    }
}
