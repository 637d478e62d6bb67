/*
 * Request body Gson serializes when syncing a preloading record, carrying trailer, tractor, sand
 * type, shift, timing, parking slot, weight and BOL values under the serialized names; only
 * mineCode and yardCode must be supplied.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings null fields are left out of the JSON, while offlineReferenceId
 * defaults to 0 and so is sent unless set to null.
 */
data class PreloadingSyncRequest (

	@SerializedName("TrailerProfileId") val trailerProfileId : String? = null,
	@SerializedName("TrailerNumber") val trailerNumber : String? = null,
	@SerializedName("TractorNumber") val tractorNumber : String? = null,
	@SerializedName("TractorProfileId") val tractorProfileId : String? = null,
	@SerializedName("MineCode") val mineCode : String,
	@SerializedName("YardCode") val yardCode : String,
	@SerializedName("SandTypeId") val sandTypeId : String? = null,
	@SerializedName("DriverShiftScheduleId") val driverShiftScheduleId : String? = null,
	@SerializedName("StartTime") val startTime : String? = null,
	@SerializedName("CompletionTime") val completionTime : String? = null,
	@SerializedName("ParkingSlotNumber") val parkingSlotNumber : String? = null,
	@SerializedName("Weight") val weight : String? = null,
	@SerializedName("BOL") val bOL : String? = null,
	@SerializedName("OfflineReferenceId") val offlineReferenceId : Long? = 0

)
