/*
 * Gson model for a PO number lookup response: the Message text, a Success flag that defaults to
 * false, and a nested PONumber result.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class MinePONumberResponse {
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Success")
    var success = false
    @SerializedName("Result")
    var poResult: PONumber? = null
}
