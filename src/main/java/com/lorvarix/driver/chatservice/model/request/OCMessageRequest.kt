/*
 * Gson-mapped user chat message with fixed operation and type, plus optional tractor, company and
 * order ids.
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

data class OCMessageRequest(
    @SerializedName("message")
    val message: String,

    @SerializedName("tractorNo")
    val tractorNo: String? = "",

    @SerializedName("deliveryCompanyId")
    val deliveryCompanyId: String? = "user",

    @SerializedName("ocOrderId")
    val ocOrderId: String? = ""
) {
    @SerializedName("operation")
    val operation = "ocDriverMessage"

    @SerializedName("type")
    val type = "user"

    /**
     * Has no SerializedName, so Gson writes it under its property name, userName.
     */
    var userName: String = ""
}
