/*
 * Gson model that extends BaseResponse with a PDF availability flag and a procedure URL.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class ProcedureFileDetailsResponse(
    @SerializedName("pdfAvailable") val pdfAvailable: Boolean,
    @SerializedName("procedureUrl") val procedureUrl: String
) : BaseResponse()
