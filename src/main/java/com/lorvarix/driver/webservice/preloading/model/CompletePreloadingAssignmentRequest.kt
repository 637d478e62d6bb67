package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

// Complete Preloading request model
data class CompletePreloadingAssignmentRequest(
    @SerializedName("BOL") val bol: String,
    @SerializedName("DriverShiftScheduleId") val driverShiftScheduleId: String,
    @SerializedName("InboundOrderLegId") val inboundOrderLegId: String,
    @SerializedName("OutboundOrderLegId") val outboundOrderLegId: String,
    @SerializedName("ParkingSlot") val parkingSlot: String,
    @SerializedName("SandTypeId") val sandTypeId: String,
    @SerializedName("Weight") val weight: String,
    @SerializedName("YardId") val yardId: String

)
