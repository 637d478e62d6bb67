/*
 * Holds the values sent to create a preloading assignment, and Gson writes each one under the JSON
 * key named in its annotation.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, so ids are sent as text.
 */
data class CreateAssignmentRequest(
    @SerializedName("DriverShiftScheduleId") val driverShiftScheduleId: String,
    @SerializedName("MineCode") val mineCode: String,
    @SerializedName("SandTypeId") val sandTypeId: String,
    @SerializedName("TractorProfileId") val tractorProfileId: String,
    @SerializedName("TrailerProfileId") val trailerProfileId: String,
    @SerializedName("TrailerNumber") val trailerNumber: String,
    @SerializedName("TractorNumber") val tractorNumber: String,
    @SerializedName("YardCode") val yardCode: String
)
