/*
 * Gson body sending position and order identifiers; latitude and longitude go as strings, and only
 * Speed is numeric.
 */
package com.lorvarix.driver.webservice.driver.request

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also emits the no-argument constructor Gson can call.
 */
class WellETARequest(
    @SerializedName("SandTicketId")
    var sandTicketId: String = "",

    @SerializedName("Latitude")
    var latitude: String = "",

    @SerializedName("Longitude")
    var longitude: String = "",

    @SerializedName("DriverShiftScheduleId")
    var driverShiftScheduleId: String = "",

    @SerializedName("DeliveryCompanyId")
    var deliveryCompanyId: String = "",

    @SerializedName("OcOrderId")
    var ocOrderId: String = "",

    @SerializedName("OrderLegId")
    var orderLegId: String = "",

    @SerializedName("TractorNo")
    var TractorNo: String? = "",

    @SerializedName("Speed")
    var Speed: Int? = 0
)
