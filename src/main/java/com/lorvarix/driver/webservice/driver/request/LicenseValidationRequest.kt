/*
 * Body holding one licence number, which Gson writes under the key LicenseNo.
 */
package com.lorvarix.driver.webservice.driver.request

import com.google.gson.annotations.SerializedName

data class LicenseValidationRequest(
    @SerializedName("LicenseNo")
    var licenseNo: String = ""
)
