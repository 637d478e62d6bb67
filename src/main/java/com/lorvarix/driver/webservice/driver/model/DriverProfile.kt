/*
 * Profile reply that wraps a ProfileInfo under the driverProfile key.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class DriverProfile : BaseResponse() {
    @SerializedName("driverProfile")
    lateinit var driverProfile: ProfileInfo
}
