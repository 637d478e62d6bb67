/*
 * Holds a uuid and Long actionTimetoken, read by Gson from matching JSON keys.
 */
package com.lorvarix.driver.chatservice.model

import com.google.gson.annotations.SerializedName

data class Message_read(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("actionTimetoken")
    val actionTimetoken: Long
)
