/*
 * Gson-mapped user chat message with fixed operation, type and status, a creation timestamp and
 * optional tractor and unread-message details.
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The userId property is written under the JSON key toDriverShiftScheduleId, not userId.
 */
data class MessageRequest(

    @SerializedName("toDriverShiftScheduleId")
    val userId: String?,
    @SerializedName("userName")
    var userName: String?,
    @SerializedName("message")
    val message: String
) {
    /**
     * Epoch milliseconds as a decimal string, taken once when the object is constructed.
     */
    @SerializedName("time")
    var time = Date().time.toString()

    @SerializedName("status")
    val status = "pending"

    @SerializedName("operation")
    val operation = "driverMessage"

    @SerializedName("type")
    val type = "user"

    /**
     * Default to empty strings rather than null, so Gson writes these keys unless a caller sets
     * them to null.
     */
    @SerializedName("tractorNo")
    var tractorNo: String? = ""

    @SerializedName("unreadMessage")
    var unreadMessage: String? = ""

    @SerializedName("unreadMessageId")
    var unreadMessageId: String? = ""

}
