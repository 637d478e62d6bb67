/*
 * Holds the assignment that Gson reads from a create-assignment response's Result object, and keys
 * missing from the JSON keep the defaults below.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

class CurrentAssignment(@SerializedName("cardNo") var cardNo: String = "") {

    @SerializedName("InboundOrderLegId") var inbound_order_legid: Long = 0
    @SerializedName("OutboundOrderLegId") var outbound_order_legid: Long = 0

    @SerializedName("StartTime") var startTime: String? = null
}
