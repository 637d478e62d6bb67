package app.driver.login

import app.division.PdfViewModel
import app.driver.offline.DriverRepository
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.webservice.driver.model.ProfileInfo

// Members under the names the login classes use for them.

/** The Room repository of the view model. */
fun PdfViewModel.getRepository(): DriverRepository = repository

internal val DriverViewModel.TAG: String
    get() = getTag()

internal val DriverLoginActivity.TAG: String
    get() = tag

internal fun DBDriverInfo.setProfileInfo(profileInfo: ProfileInfo) {
    this.profileInfo = profileInfo
}
