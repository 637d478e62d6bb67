/*
 * Gson-mapped system request with operation "readMessages" that carries message ids.
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

/**
 * The ids travel as one string, not a list; Gson omits a null value by default.
 */
data class ReadMessageRequest(

    @SerializedName("driverMessageIds")
    val driverMessageIds: String?,

    ) {
    @SerializedName("type")
    val type = "system"

    @SerializedName("operation")
    val operation = "readMessages"
}
