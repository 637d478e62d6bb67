/*
 * Shared reply base: a success flag that starts false, and messages that may be null.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("success")
    var success = false

    @SerializedName("messages")
    var messages: String? = ""
}
