/*
 * Gson body carrying order, ticket, well and truck identifiers plus a status, on top of the base
 * request's fields.
 */
package com.lorvarix.driver.webservice.driver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.google.gson.annotations.SerializedName

class TruckUpdateRequest : BaseRequest() {
    @SerializedName("OcOrderId")
    var ocOrderId: String? = null

    @SerializedName("OrderLegId")
    var orderLegId: String? = null

    @SerializedName("SandTicketId")
    var sandTicketId: String? = null

    @SerializedName("TruckProfileId")
    var TruckProfileId: String? = null

    /**
     * The property name stays capitalized; only the annotation fixes the JSON key, so renaming it
     * changes nothing on the wire.
     */
    @SerializedName("WellCode")
    var WellCode: String? = null

    @SerializedName("WellId")
    var wellId: String? = null

    @SerializedName("TruckNo")
    var truckNo: String? = ""

    @SerializedName("TrailerNo")
    var trailerNo: String? = ""

    @SerializedName("DeliveryCompanyId")
    var deliveryCompanyId: String? = "1"

    /**
     * Defaults to "Loaded", so a request built without setting it reports that status.
     */
    @SerializedName("Status")
    var status: String? = "Loaded"
}
