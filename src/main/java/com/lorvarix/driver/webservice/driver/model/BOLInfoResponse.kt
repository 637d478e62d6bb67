/*
 * Minimal reply with a success flag and a non-null messages string, not built on BaseResponse.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class BOLInfoResponse {
    @SerializedName("success")
    var success = false

    @SerializedName("messages")
    var messages = ""
}
