/*
 * Gson model for the depart reply, with the same shape as the arrive reply.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.lorvarix.driver.room.model.DBOCAssignment
import com.google.gson.annotations.SerializedName

class OCDepartResponse {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("messages")
    var messages: String = ""

    /**
     * Gson fills this from the key assignment, and reading it while unset throws.
     */
    lateinit var assignment : DBOCAssignment
}
