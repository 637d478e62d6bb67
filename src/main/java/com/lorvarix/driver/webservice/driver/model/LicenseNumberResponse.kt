/*
 * License check reply that uses capitalized keys and nests the check result.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class LicenseNumberResponse {
    @SerializedName("Success")
    var success: Boolean=false

    @SerializedName("Message")
    var message: String?=null

    /**
     * Read from Result; stays null when the reply leaves it out.
     */
    @SerializedName("Result")
    var licenseValidator: LicenseValidator?=null
}
