package com.lorvarix.driver.webservice.driver.request

import app.constants.BaseRequest
import com.google.gson.annotations.SerializedName

class TruckArriveDepartRequest : BaseRequest() {
    @SerializedName("LocationCode")
    var LocationCode: String? = null

    @SerializedName("LocationId")
    var LocationId: String? = null

    @SerializedName("OcOrderId")
    var OcOrderId: String? = null

    @SerializedName("OrderLegId")
    var OrderLegId: String? = null

    @SerializedName("SandTicketId")
    var SandTicketId: String? = null

    @SerializedName("TrailerProfileId")
    var TrailerProfileId: String? = null

    @SerializedName("TruckProfileId")
    var TruckProfileId: String? = null

    @SerializedName("TruckNo")
    var TruckNo: String? = ""

    @SerializedName("TrailerNo")
    var TrailerNo: String? = ""

    @SerializedName("DeliveryCompanyId")
    var DeliveryCompanyId: String? = "1"

    @SerializedName("Action")
    var Action: String? = ""

    @SerializedName("ActionType")
    var ActionType: String? = ""


    @SerializedName("LocationType")
    var LocationType: String? = ""
}
