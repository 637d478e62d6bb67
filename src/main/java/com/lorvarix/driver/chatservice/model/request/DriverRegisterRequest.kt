/*
 * Gson-mapped system request that sends a driver shift schedule id with operation
 * "driverRegister".
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DriverRegisterRequest(@SerializedName("driverShiftScheduleId") val driverShiftScheduleId: String) {
    @SerializedName("type")
    var type = "system"

    @SerializedName("operation")
    var operation = "driverRegister"


    /**
     * A new Gson instance writes the shift id and the type and operation fields as JSON text.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
