package app.driver.login

import app.log.PrefsStore as AppPreference
import com.lorvarix.driver.room.model.DBDriverInfo
import io.reactivex.functions.Consumer

/** Offline CMS login: the driver stored at an earlier login goes on as the logged-in driver. */
class LoginSuccessConsumer(private val viewModel: DriverViewModel) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val driverInfo = t as DBDriverInfo
        if (driverInfo.driverType == "pre-loading") {
            AppPreference.putString("driver_type", "pre-loading")
        } else {
            AppPreference.putString("driver_type", "CMS")
        }
        viewModel.driverInfo.value = driverInfo
    }
}
