/*
 * Extends BaseResponse with a list of LabelData read from the labelData key.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class YardAndMineLableDataReponse : BaseResponse() {

    /**
     * Reading this before Gson assigns it throws UninitializedPropertyAccessException.
     */
    @SerializedName("labelData")
    lateinit var labelData: List<LabelData>
}
