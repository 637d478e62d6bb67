package com.lorvarix.driver.webservice.driver.request

import app.constants.BaseRequest
import com.google.gson.annotations.SerializedName

class TruckUpdateRequest : BaseRequest() {
    @SerializedName("OcOrderId")
    var OcOrderId: String? = null

    @SerializedName("OrderLegId")
    var OrderLegId: String? = null

    @SerializedName("SandTicketId")
    var SandTicketId: String? = null

    @SerializedName("TruckProfileId")
    var TruckProfileId: String? = null

    @SerializedName("WellCode")
    var WellCode: String? = null

    @SerializedName("WellId")
    var WellId: String? = null

    @SerializedName("TruckNo")
    var TruckNo: String? = ""

    @SerializedName("TrailerNo")
    var TrailerNo: String? = ""

    @SerializedName("DeliveryCompanyId")
    var DeliveryCompanyId: String? = "1"

    @SerializedName("Status")
    var Status: String? = "Loaded"
}
