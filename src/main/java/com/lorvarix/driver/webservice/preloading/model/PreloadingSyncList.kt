/*
 * Pairs a unique id with one PreloadingSyncDetails, on top of SkynetBaseResponse's inherited
 * fields.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Because result has no default, Gson can leave it null when Result is absent, despite its
 * non-null type.
 */
data class PreloadingSyncList (

	@SerializedName("UniqueId") var uniqueId : String? = null,
	@SerializedName("Result") var result : PreloadingSyncDetails
): SkynetBaseResponse()
