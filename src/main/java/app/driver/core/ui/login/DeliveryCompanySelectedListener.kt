package app.driver.core.ui.login

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import app.state.ViewIds
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.login.DriverLoginActivity

/**
 * The delivery company picked in the login spinner sets the login mode: the company's own (CMS) drivers log in
 * with their driver id, carrier (OC) drivers with their mobile number.
 */
class DeliveryCompanySelectedListener(private val activity: DriverLoginActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val company = parent?.getItemAtPosition(position) as? DBDeliveryCompany ?: return
        activity.appCode = company.code
        activity.driverLoginMode = company.code == CMS_CODE
        val driverId = activity.findViewById<EditText>(ViewIds.driver_id)
        val mobileNumber = activity.findViewById<EditText>(ViewIds.mobileNumberTxt)
        driverId.visibility = if (activity.driverLoginMode) View.VISIBLE else View.GONE
        mobileNumber.visibility = if (activity.driverLoginMode) View.GONE else View.VISIBLE
        driverId.error = null
        mobileNumber.error = null
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object {
        /** Code of the delivery company whose drivers are CMS drivers. */
        const val CMS_CODE = "CMS"
    }
}
