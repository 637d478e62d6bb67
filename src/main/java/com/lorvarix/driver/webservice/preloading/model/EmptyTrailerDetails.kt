/*
 * Gson model for one entry of an empty-trailer list, pairing trailer fields with tractor,
 * location, commodity and last-event fields under the capitalized JSON keys named in each
 * SerializedName.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

/**
 * Only trailerProfileId is typed non-null, and the two active flags differ in type:
 * TractorIsActive is read as a String, TrailerIsActive as a Boolean.
 */
data class EmptyTrailerDetails(
    @SerializedName("TractorIsActive")
    val tractorIsActive: String?,
    @SerializedName("TrailerTypeName")
    val trailerTypeName: String?,
    @SerializedName("TractorNo")
    val tractorNo: String?,
    @SerializedName("TractorProfileId")
    val tractorProfileId: String?,
    @SerializedName("TrailerIsActive")
    val trailerIsActive: Boolean?,
    @SerializedName("LastKnownLocationCode")
    val lastKnownLocationCode: String?,
    @SerializedName("CommodityType")
    val commodityType: String?,
    @SerializedName("TrailerProfileId")
    val trailerProfileId: String,
    @SerializedName("TrailerNo")
    val trailerNo: String?,
    @SerializedName("LastEventType")
    val lastEventType: Int?,
    @SerializedName("TrailerCostCode")
    val trailerCostCode: String?,
    @SerializedName("LastActivityDate")
    val lastActivityDate: String?,
    @SerializedName("TrailerTypeId")
    val trailerTypeId: String?,
    @SerializedName("SandTypeId")
    val sandTypeId: String?
)
