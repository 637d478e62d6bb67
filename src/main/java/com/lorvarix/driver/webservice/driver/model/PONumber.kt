/*
 * Gson model holding a single PO number read from the PONumber key.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class PONumber {
    @SerializedName("PONumber")
    var poNumber: String? = ""
}
