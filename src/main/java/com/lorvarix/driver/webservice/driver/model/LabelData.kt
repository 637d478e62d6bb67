/*
 * Labeled location with a code, a name, a sort order and optional string coordinates, plus two
 * settings kept outside the constructor.
 */
package com.lorvarix.driver.webservice.driver.model

import app.constants.AppConstants
import com.google.gson.annotations.SerializedName

data class LabelData(

    @SerializedName("code")
    var code: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("order")
    var order: Int,

    @SerializedName("lat")
    var lat: String?,

    @SerializedName("lon")
    var lon: String?
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts from
     * AppConstants.DEFAULT_LOCATION_TYPE.
     */
    var locationType: String? = AppConstants.DEFAULT_LOCATION_TYPE

    /**
     * Also outside equality; true unless a caller changes it.
     */
    var isYards: Boolean = true
}
