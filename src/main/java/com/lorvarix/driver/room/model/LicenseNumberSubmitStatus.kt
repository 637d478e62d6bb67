/*
 * Serializable Gson model recording, for one order leg, whether its license number was submitted
 * or flagged with an error, plus tractor and trailer numbers.
 */
package com.lorvarix.driver.room.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LicenseNumberSubmitStatus : Serializable {
    @SerializedName("orderLegId")
    var orderLegId: String = ""
    @SerializedName("isLicenseNumberSubmitted")
    var isLicenseNumberSubmitted = false
    @SerializedName("licenseNumberError")
    var licenseNumberError = false
    @SerializedName("tractorNo")
    var tractorNo: String = ""
    @SerializedName("trailerNo")
    var trailerNo: String = ""
}
