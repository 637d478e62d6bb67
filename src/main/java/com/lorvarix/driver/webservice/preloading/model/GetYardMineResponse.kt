/*
 * Gson reply whose Result object is read into a reassignable YardMineDetails property.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

data class GetYardMineResponse(
    @SerializedName("Result")
    var result: YardMineDetails
) : SkynetBaseResponse()
