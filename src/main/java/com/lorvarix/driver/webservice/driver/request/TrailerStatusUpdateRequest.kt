/*
 * Gson maps these four string fields to capitalized JSON keys, each defaulting to an empty string.
 */
package com.lorvarix.driver.webservice.driver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Open, so subclasses can add their own keys to these four.
 */
open class TrailerStatusUpdateRequest : BaseRequest() {
    @SerializedName("Status")
    var status:String =""

    @SerializedName("YardName")
    var yardName =""

    @SerializedName("OrderLegId")
    var orderLegId: String = ""

    @SerializedName("DestinationEventType")
    var destinationEventType: String = ""

}
