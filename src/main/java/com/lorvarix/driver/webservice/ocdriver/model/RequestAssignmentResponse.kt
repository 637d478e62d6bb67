/*
 * Gson model for the request-assignment reply, read from the capitalized keys Success and Message.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.google.gson.annotations.SerializedName

class RequestAssignmentResponse {

    @SerializedName("Success")
    var success: Boolean = false

    @SerializedName("Message")
    var messages: String = ""
}
