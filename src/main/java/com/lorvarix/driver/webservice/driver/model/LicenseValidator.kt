/*
 * Wraps a single flag saying whether a license number is valid.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class LicenseValidator {
    @SerializedName("IsLicenseNumValid")
    var isLicenseNumValid: Boolean=false
}
