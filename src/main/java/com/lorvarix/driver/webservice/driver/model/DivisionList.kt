/*
 * One division entry that pairs a required id with a name; data-class equality compares both.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

data class DivisionList(
    @SerializedName("divisionId")
        var divisionId: String,

    @SerializedName("divisionName")
    var divisionName: String
)
