/*
 * Holds three time values as strings, read from capitalized JSON keys.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class ETAResult {
    /**
     * Starts empty but is nullable, so an explicit null in the JSON can clear it.
     */
    @SerializedName("ETAToOrigin")
    var etaToOrigin: String? = ""
    @SerializedName("ETAToDestination")
    var etaToDestination: String? = ""
    @SerializedName("WellAppointmentTime")
    var wellAppointmentTime: String? = ""
}
