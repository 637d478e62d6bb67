/*
 * Holds one bill-of-lading entry, sent as JSON whose keys come from the SerializedName annotations
 * rather than from the property names.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.google.gson.annotations.SerializedName

/**
 * Every field except autoUpdateTicketStatus may be null, and the Boolean must always be supplied.
 */
data class BolRequest(
    @SerializedName("WellId")
    val wellId: Int?,
    @SerializedName("DeliveryCompanyId")
    val deliveryCompanyId: Int?,
    @SerializedName("SandTypeId")
    val sandTypeId: Int?,
    @SerializedName("SandVendorId")
    val sandVendorId: Int?,
    @SerializedName("Weight")
    val weight: Int?,
    @SerializedName("BolNumber")
    val bolNumber: String?,
    @SerializedName("TractorNumber")
    val tractorNumber: String?,
    @SerializedName("AutoUpdateTicketStatus")
    val autoUpdateTicketStatus: Boolean
)
