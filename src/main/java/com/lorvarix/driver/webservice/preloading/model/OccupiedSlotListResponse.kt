/*
 * Gson reply whose Result array fills a reassignable property holding the OccupiedSlotDetails
 * list.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

data class OccupiedSlotListResponse(
    @SerializedName("Result")
    var result: List<OccupiedSlotDetails>
) : SkynetBaseResponse()
