/*
 * Gson response model extending BaseResponse that carries a well's coordinates, lease road miles,
 * lease coordinates and frac crew, each as a nullable string defaulting to null.
 */
package com.lorvarix.driver.room.model

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.google.gson.annotations.SerializedName

class Well:BaseResponse() {

    @SerializedName("lat")
    var latitude: String? = null

    @SerializedName("lon")
    var longitude: String? = null

    @SerializedName("leaseRoadMiles")
    var leaseRoadMiles: String? = null

    @SerializedName("leaseLat")
    var leaseLat: String? = null

    @SerializedName("leaseLon")
    var leaseLon: String? = null
    @SerializedName("frac_crew")
    var fraqCrew: String?=null

}
