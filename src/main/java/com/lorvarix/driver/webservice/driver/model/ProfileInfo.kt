/*
 * Driver profile data class. The name and employee ID are required constructor values; the card
 * number, schedule start and end, and cost center are optional Gson-mapped properties.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

data class ProfileInfo(
    @SerializedName("driverName") var driverName: String,
    @SerializedName("employeeId") var employeeId: String
) {

    /**
     * These fields are declared in the class body, so the generated equals, hashCode, copy and
     * toString ignore them.
     */
    @SerializedName("cardNo")
    var cardNo: String? = null

    @SerializedName("scheduleEnd")
    var scheduleEnd: String? = null

    @SerializedName("scheduleStart")
    var scheduleStart: String? = null

    @SerializedName("costCenter")
    var costCenter: String? = null

}
