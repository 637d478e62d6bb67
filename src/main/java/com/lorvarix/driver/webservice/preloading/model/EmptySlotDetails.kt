package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

// Return empty slot response model
data class EmptySlotDetails(
    @SerializedName("Id") val id: Int,
    @SerializedName("SlotNumber") val slotNumber: String,
    @SerializedName("YardId") val yardId: String
)
