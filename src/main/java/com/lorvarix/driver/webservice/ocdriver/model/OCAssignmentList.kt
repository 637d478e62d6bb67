/*
 * Gson model for the assignment list reply.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.lorvarix.driver.room.model.DBOCAssignment
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OCAssignmentList {
    @SerializedName("success")
    var success: Boolean = false

    /**
     * Defaults to true, so a reply without this key still allows requesting an assignment.
     */
    @SerializedName("canRequestAssignment")
    var canRequestAssignment: Boolean = true

    @SerializedName("assignmentList")
    var assignmentList: List<DBOCAssignment> = ArrayList()
}
