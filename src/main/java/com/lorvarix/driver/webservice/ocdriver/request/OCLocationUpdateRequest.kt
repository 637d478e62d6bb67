/*
 * Reports a tractor's position, with the tractor, trailer and coordinates as strings, and adds the
 * ticket, carrier, heading and speed.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * These constructor fields have no SerializedName, so their JSON keys are the capitalized property
 * names as written.
 */
class OCLocationUpdateRequest(
    val TractorNo: String = "",
    val TrailerNo: String = "",
    val Latitude: String = "",
    val Longitude: String = ""
) : BaseRequest() {
    @SerializedName("SandTicketId")
    var sandTicketId: String? = ""
    @SerializedName("CarrierCode")
    var carrierCode:String? =""
    @SerializedName("Direction")
    var direction:String? =""
    @SerializedName("DirectionName")
    var directionName:String? =""
    @SerializedName("Speed")
    var speed:Int? =0
}
