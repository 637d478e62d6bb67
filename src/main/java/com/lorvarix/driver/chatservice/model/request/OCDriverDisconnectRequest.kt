/*
 * Gson-mapped request body holding only type "system" and operation "disconnectOcDriver".
 */
package com.lorvarix.driver.chatservice.model.request

import com.google.gson.annotations.SerializedName

class OCDriverDisconnectRequest {
    @SerializedName("type")
    var type = "system"

    @SerializedName("operation")
    var operation = "disconnectOcDriver"
}
