/*
 * Gson-mapped system register request carrying a nullable userId; by Gson's default a null userId
 * is omitted.
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

data class OCDriverRegisterRequest(@SerializedName("userId") val userId: String?) {
    @SerializedName("type")
    var type = "system"

    @SerializedName("operation")
    var operation = "ocViewCarrierRegister"
}
