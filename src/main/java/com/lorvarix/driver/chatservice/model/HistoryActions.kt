/*
 * Gson maps a JSON object's "receipt" key onto a Receipt value.
 */
package com.lorvarix.driver.chatservice.model

import com.google.gson.annotations.SerializedName

data class HistoryActions(
    @SerializedName("receipt")
    val receipt: Receipt
)
