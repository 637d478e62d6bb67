/*
 * Gson-mapped request body with only two mutable fields, type "system" and operation
 * "disconnectDriver".
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

class DriverDisconnectRequest {
    @SerializedName("type")
    var type = "system"

    @SerializedName("operation")
    var operation = "disconnectDriver"
}
