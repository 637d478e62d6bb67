/*
 * Gson writes these nullable fields under the capitalized keys shown, together with whatever the
 * base request declares; callers fill only the ones a given event needs.
 */
package com.lorvarix.driver.webservice.driver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.google.gson.annotations.SerializedName

class TruckArriveDepartRequest : BaseRequest() {
    /**
     * The ID fields start null, so Gson leaves them out unless its instance serializes nulls; the
     * number and text fields below go out as empty strings if left untouched.
     */
    @SerializedName("LocationCode")
    var locationCode: String? = null

    @SerializedName("LocationId")
    var locationId: String? = null

    @SerializedName("OcOrderId")
    var ocOrderId: String? = null

    @SerializedName("OrderLegId")
    var orderLegId: String? = null

    @SerializedName("SandTicketId")
    var sandTicketId: String? = null

    @SerializedName("TrailerProfileId")
    var TrailerProfileId: String? = null

    @SerializedName("TruckProfileId")
    var TruckProfileId: String? = null

    @SerializedName("TruckNo")
    var truckNo: String? = ""

    @SerializedName("TrailerNo")
    var trailerNo: String? = ""

    /**
     * Sent as "1" unless a caller overwrites it.
     */
    @SerializedName("DeliveryCompanyId")
    var deliveryCompanyId: String? = "1"

    @SerializedName("Action")
    var action: String? = ""

    @SerializedName("ActionType")
    var actionType: String? = ""


    @SerializedName("LocationType")
    var locationType: String? = ""
}
