/*
 * Holds one sand type decoded by Gson and usable with Java object serialization.
 */
package com.lorvarix.driver.room.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DBSandType : Serializable{
    @SerializedName("sandTypeId")
    var sandTypeId: String = ""

    @SerializedName("sandTypeName")
    var sandTypeName: String = ""

    @SerializedName("sandAbbr")
    var sandAbbr: String = ""

    /**
     * Stays -1 when the JSON has no sandTypeOrder key.
     */
    @SerializedName("sandTypeOrder")
    var sandTypeOrder: Int = -1
}
