/*
 * One occupied yard slot read by Gson, linking a slot number and yard id to a trailer profile and
 * number.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

data class OccupiedSlotDetails(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("SlotNumber")
    val slotNumber: String,
    @SerializedName("YardId")
    val yardId: String,
    @SerializedName("TrailerProfileId")
    val trailerProfileId: String,
    @SerializedName("TrailerNumber")
    val trailerNumber: String
)
