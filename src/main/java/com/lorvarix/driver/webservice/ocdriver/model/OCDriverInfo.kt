/*
 * Gson model for the login reply: a success flag, a message and, when the server sends one, the
 * driver's last assignment with its equipment, status and hours.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.google.gson.annotations.SerializedName

class OCDriverInfo {
    // Filled in by Gson; read-only for callers
    @SerializedName("success")
    var success: Boolean = false
        private set

    @SerializedName("messages")
    val messages: String = ""
    /**
     * Every field is nullable with a null default, so keys missing from the JSON stay null, and
     * isShiftEnded arrives as a number, not a boolean.
     */
    data class LastAssignment(
        @SerializedName("ocOrderId") val ocOrderId: String? = null,
        @SerializedName("sandTicketId") val sandTicketId: String? = null,
        @SerializedName("tractorNo") val tractorNo: String? = null,
        @SerializedName("trailerNo") val trailerNo: String? = null,
        @SerializedName("orderStatus") val orderStatus: String? = null,
        @SerializedName("remainingHos") val remainingHos: Double? = null,
        @SerializedName("isShiftEnded") val isShiftEnded: Int? = null,
        @SerializedName("shiftEndTime") val shiftEndTime: String? = null
    )
    @SerializedName("lastAssignment")
    var lastAssignment: LastAssignment? = null
        private set
}
