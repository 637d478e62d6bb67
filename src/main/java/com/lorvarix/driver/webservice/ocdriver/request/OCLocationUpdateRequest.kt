package com.lorvarix.driver.webservice.ocdriver.request

import app.core.network.base.BaseRequest
import com.google.gson.annotations.SerializedName

class OCLocationUpdateRequest(
    val TractorNo: String = "",
    val TrailerNo: String = "",
    val Latitude: String = "",
    val Longitude: String = ""
) : BaseRequest() {
    @SerializedName("SandTicketId")
    var SandTicketId: String? = ""
    @SerializedName("CarrierCode")
    var CarrierCode:String? =""
    @SerializedName("Direction")
    var Direction:String? =""
    @SerializedName("DirectionName")
    var DirectionName:String? =""
    @SerializedName("Speed")
    var Speed:Int? =0
}
