/*
 * Gson-mapped assignment reply with its own success flag and messages, an optional assignment, and
 * sand types that start empty.
 */
package com.lorvarix.driver.webservice.driver.model

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBSandType
import com.google.gson.annotations.SerializedName

class AssignmentDetail {

    @SerializedName("success")
    var success = false

    @SerializedName("messages")
    var messages = ""

    /**
     * Stays null when the reply omits the key, so readers must check it before use.
     */
    @SerializedName("assignment")
    var assignment: DBAssignment? = null

    @SerializedName("sandTypes")
    var sandTypes: List<DBSandType> = ArrayList()
}
