/*
 * Yard and trailer fields with defaults on every parameter, so Kotlin also emits a no-argument
 * constructor.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

data class GetEmptyTrailerAndSlotDetails(
    @SerializedName("YardCode")
    val YardCode: String? = null,
    @SerializedName("YardId")
    val YardId: Int = -1,
    @SerializedName("TrailerNumber")
    val TrailerNumber: String = ""
)
