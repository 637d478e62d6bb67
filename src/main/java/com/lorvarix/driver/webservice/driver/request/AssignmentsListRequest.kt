/*
 * Request body with driver card, shift schedule, token, offline DBAssignment rows, available order
 * leg ids (one string) and last sync time, plus DriverBaseRequest's device fields.
 */
package com.lorvarix.driver.webservice.driver.request

import com.lorvarix.driver.room.model.DBAssignment

data class AssignmentsListRequest(
    var cardNo: String = "",
    var driverShiftScheduleId: String = "",
    var token: String = "",
    var offlineAssignments: List<DBAssignment> = ArrayList(),
    var availableOrderLegIds: String = "",
    var lastSyncTime: Long = 0
) : DriverBaseRequest()
