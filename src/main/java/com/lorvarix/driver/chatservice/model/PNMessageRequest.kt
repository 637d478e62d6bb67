/*
 * Wraps a message's text, which Gson writes or reads under the "text" key.
 */
package com.lorvarix.driver.chatservice.model

import com.google.gson.annotations.SerializedName

data class PNMessageRequest(
    @SerializedName("text")
    val text: String
)
