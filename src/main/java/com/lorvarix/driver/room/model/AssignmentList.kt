/*
 * Holds a Gson-parsed server response: driver-level settings and identifiers plus the list of
 * DBAssignment records, each field bound to a JSON key by SerializedName.
 */
package com.lorvarix.driver.room.model

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.google.gson.annotations.SerializedName

class AssignmentList : BaseResponse() {
    @SerializedName("enable_driver_geofencing")
    var enable_driver_geofencing = false

    @SerializedName("driverName")
    var driverName = ""

    @SerializedName("discardMessage")
    var discardMessage = ""

    @SerializedName("assignmentList")
    var assignmentList: List<DBAssignment> = listOf()

    /**
     * Stays 1 when the key is absent, since Gson runs the no-argument constructor.
     */
    @SerializedName("tractor_location_schedule_interval")
    var tractorLocationScheduleInterval = 1

    @SerializedName("driverShiftScheduleId")
    var driverShiftScheduleId = ""

    @SerializedName("cardNo")
    var cardNo = ""
}
