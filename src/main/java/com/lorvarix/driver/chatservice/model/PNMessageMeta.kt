/*
 * Holds message metadata that Gson writes or reads under the keys device, userName and
 * designation, all declared as Strings.
 */
package com.lorvarix.driver.chatservice.model

import com.google.gson.annotations.SerializedName

data class PNMessageMeta(
    @SerializedName("device")
    val device: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("designation")
    val designation: String,
)
