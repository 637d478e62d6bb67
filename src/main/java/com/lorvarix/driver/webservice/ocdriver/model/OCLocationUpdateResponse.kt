/*
 * Gson model for a location update reply, read from the capitalized keys Success and Message.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.google.gson.annotations.SerializedName

class OCLocationUpdateResponse {
    @SerializedName("Success")
    var success: Boolean = false

    @SerializedName("Message")
    var messages: String = ""
}
