/*
 * Gson body holding only receiver and device IDs, without the shared base request.
 */
package com.lorvarix.driver.webservice.driver.request

import com.google.gson.annotations.SerializedName

class UnregisterTokenRequest {

    @SerializedName("ReceiverId")
    var ReceiverId: String = ""

    @SerializedName("DeviceId")
    var DeviceId: String = ""

}
