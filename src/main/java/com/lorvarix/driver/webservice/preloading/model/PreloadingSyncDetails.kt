/*
 * Holds one preloading sync result: the inbound and outbound order leg ids plus start and end
 * times as strings.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson leaves missing fields at
 * 0 or null.
 */
data class PreloadingSyncDetails  constructor(

	@SerializedName("InboundOrderLegId") var inbound_order_legid : Long = 0,
    @SerializedName("OutboundOrderLegId")
	var outbound_order_legid : Long  = 0,
    @SerializedName("StartTime")
	var startTime : String? = null,
    @SerializedName("EndTime")
	var endTime : String? = null
)
