/*
 * Paged division reply holding record and page counts, with the base status fields inherited.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class DivisionDetailsResponse (
    @SerializedName("totalRecords")
    val totalRecords: Int,
    @SerializedName("pageNo")
    val pageNo: Int,
    @SerializedName("totalPages")
    val totalPages: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("wellPdfList")
    var divisionDetails: List<WellPdfList>) : BaseResponse()
