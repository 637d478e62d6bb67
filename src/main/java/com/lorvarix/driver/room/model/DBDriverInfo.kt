/*
 * Holds a driver's session and profile data decoded by Gson, adding its own fields to those of
 * BaseResponse; fields without an annotation bind to JSON keys spelled like the property.
 */
package com.lorvarix.driver.room.model

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import com.google.gson.annotations.SerializedName

class DBDriverInfo(

    @SerializedName("cardNo")
    val cardNo: String,

    ) : BaseResponse() {
    /**
     * Being lateinit, reading it before something assigns it throws.
     */
    lateinit var profileInfo: ProfileInfo
    @SerializedName("scheduleEnd")
    var scheduleEnd: Long = 0
    @SerializedName("scheduleStart")
    var scheduleStart: Long = 0
    @SerializedName("driverShiftScheduleId")
    var driverShiftScheduleId: String = ""

    @SerializedName("version")
    var version: String = ""


    @SerializedName("deviceId")
    var deviceId: String = ""

    @SerializedName("sandmanToken")
    var sandmanToken: String = ""

    @SerializedName("driverName")
    var driverName: String = ""
    @SerializedName("costCtCode")
    var costCtCode: String = ""

    @SerializedName("sandTypes")
    var sandTypes: List<DBSandType> = ArrayList()

    var tractorNo: String? = ""
    var deliveryCompaniesId: String? = ""
    var deliveryCompanyName: String? = ""
    var mobileNo: String? = ""

    /**
     * Bound to the JSON key type, not driverType.
     */
    @SerializedName("type")
    var driverType: String? = ""

    /**
     * The JSON key starts with a capital letter, unlike the other keys.
     */
    @SerializedName("SkynetAuthorizationToken")
    var skynetAuthorizationToken: String = ""
}
