package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one sand type: numeric id, full name and abbreviation, all declared non-null.
 */
data class SandType (

	@SerializedName("SandTypeId") val sandTypeId : Int,
	@SerializedName("SandTypeName") val sandTypeName : String,
	@SerializedName("SandTypeAbbr") val sandTypeAbbr : String
)
