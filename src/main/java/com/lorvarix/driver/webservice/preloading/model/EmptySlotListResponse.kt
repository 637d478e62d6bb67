package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

// List response model of Empty slot list
data class EmptySlotListResponse(@SerializedName("Result") var result: List<EmptySlotDetails>) : SkynetBaseResponse()
