package com.lorvarix.driver.model

import com.google.gson.annotations.SerializedName

// Body of POST api/chat/user/ (SkynetApiService.getPNChannelID)
data class GetPNChannelRequest(
    @SerializedName("UserType")
    var userType: String = "Driver",
    @SerializedName("DeliveryCompanyId")
    var deliveryCompanyId: String,
    @SerializedName("DriverShiftScheduleId")
    var driverShiftScheduleId: String,
    @SerializedName("OcOrderId")
    var ocOrderId: String?,
    @SerializedName("TractorNo")
    var tractorNo: String
)
