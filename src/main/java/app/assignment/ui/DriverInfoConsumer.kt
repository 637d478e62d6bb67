package app.assignment.ui

import com.lorvarix.driver.room.model.DBDriverInfo
import io.reactivex.functions.Consumer

/**
 * Consumer used to set the driver info to live data on event triggered
 * @param viewModel DriverViewModel to hold the live data instance
 */
class DriverInfoConsumer<T>(private val viewModel: DriverViewModel) : Consumer<T> {
    override fun accept(objects: T) {
        // A null event passes this nullable cast and clears the live data; other types throw
        // ClassCastException.
        val result = objects as DBDriverInfo?
        viewModel.setLoaded()
        viewModel.driverInfoLiveData.value = result
    }
}
