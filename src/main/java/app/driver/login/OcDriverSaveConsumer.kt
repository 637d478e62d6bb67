/*
 * Completes an OC login once driver info is returned. It marks the session as OC in preferences,
 * where the splash screen and Home read it, and stores the company id, the name and the mobile
 * number there. It fills the driver info with a profile built from the name and truck number, plus
 * the same fields. Finally it saves the record to the repository and publishes it to the view
 * model.
 */
package app.driver.login

import app.log.PrefsStore as AppPreference
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import io.reactivex.functions.Consumer

class OcDriverSaveConsumer(private val viewModel: DriverViewModel, private val driverName: String, private val truckNo: String, private val mobileNo: String, private val deliveryCompaniesId: String) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val driverInfo = t as DBDriverInfo
        AppPreference.putString("driver_type", "OC")
        // the OC session, as the splash screen and Home read it
        AppPreference.putString("delivery_company_id", deliveryCompaniesId)
        AppPreference.putString("delivery_company_name", driverName)
        AppPreference.putString("mobile_number", mobileNo)
        val profileInfo = ProfileInfo(driverName, truckNo)
        driverInfo.setProfileInfo(profileInfo)
        driverInfo.mobileNo = mobileNo
        driverInfo.tractorNo = truckNo
        driverInfo.deliveryCompaniesId = deliveryCompaniesId
        driverInfo.deliveryCompanyName = driverName

        // Saving comes before publishing, so observers of driverInfo get a record already handed
        // to the repository.
        viewModel.getRepository().saveDriverInfo(driverInfo)
        viewModel.driverInfo.value = driverInfo
    }
}
