/*
 * Gson-mapped system request for chat history, selected by tractor number, delivery company id and
 * order id.
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

/**
 * When arguments are omitted, deliveryCompanyId becomes "user" and the other two become empty
 * strings.
 */
data class OCDriverChatHistoryRequest(
    @SerializedName("tractorNo")
    val tractorNo: String = "",

    @SerializedName("deliveryCompanyId")
    val deliveryCompanyId: String = "user",

    @SerializedName("ocOrderId")
    val ocOrderId: String = "",
) {
    @SerializedName("type")
    var type = "system"

    @SerializedName("operation")
    var operation = "chatHistory"
}
