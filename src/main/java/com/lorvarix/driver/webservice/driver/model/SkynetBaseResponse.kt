/*
 * Open Gson base model with Message and Success. Success stays false unless the JSON sets it.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class SkynetBaseResponse {
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Success")
    var success = false
}
