package com.lorvarix.driver.webservice.driver.request

import com.google.gson.annotations.SerializedName

// Body of POST api/notification/register-token/: the device, the driver (a CMS driver's shift schedule id or an
// OC driver's mobile number) and the push token. Written both as properties and with setX() (the callers use both).
class RegistrationRequest {

    @SerializedName("DeviceId")
    @set:JvmName("assignDeviceId")
    var deviceId: String? = null

    @SerializedName("UserId")
    @set:JvmName("assignUserId")
    var userId: String? = null

    @SerializedName("ReceiverId")
    @set:JvmName("assignReceiverId")
    var receiverId: String? = null

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setReceiverId(receiverId: String?) {
        this.receiverId = receiverId
    }
}
