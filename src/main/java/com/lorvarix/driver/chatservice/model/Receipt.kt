/*
 * Gson fills the list from the "message_read" JSON array, one Message_read per element.
 */
package com.lorvarix.driver.chatservice.model

import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("message_read")
    val message_read: List<Message_read>
)
