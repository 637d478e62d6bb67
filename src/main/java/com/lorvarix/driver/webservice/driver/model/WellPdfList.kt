/*
 * Data class for one entry: well and division IDs, their names, the well type and a PDF URL, each
 * read from its camelCase JSON key.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

data class WellPdfList(
    @SerializedName("wellId") val wellId: Int,
    @SerializedName("divisionId") val divisionId: Int,
    @SerializedName("divisionName") val divisionName: String,
    @SerializedName("wellName") val wellName: String,
    @SerializedName("wellType") val wellType: String,
    @SerializedName("wellPdfUrl") val wellPdfUrl: String

)
