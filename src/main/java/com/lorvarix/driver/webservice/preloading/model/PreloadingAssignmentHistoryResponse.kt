/*
 * Wraps a list of preloading assignments, read from the Result field, in the shared base response.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

class PreloadingAssignmentHistoryResponse(
    @SerializedName("Result")
    var result: MutableList<PreloadingAssignment>) :
    SkynetBaseResponse() {
}
