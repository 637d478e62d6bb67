/*
 * Holds one yard and mine record that Gson fills from JSON: each field takes the key named in its
 * SerializedName annotation. Keys are capitalized except cardNo, and an absent key keeps the
 * default of 0 or an empty string.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.SerializedName

class YardMineDetails {
    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("MineId")
    var mineId: Int = 0

    /**
     * This list has no default, so reading it throws if the JSON had no SandType key.
     */
    @SerializedName("SandType")
    lateinit var sandType: List<SandType>

    @SerializedName("TractorNumber")
    var tractorNumber: Int = 0

    @SerializedName("TractorProfileId")
    var tractorProfileId: Int = 0

    @SerializedName("YardId")
    var yardId: Int = 0

    @SerializedName("MineCode")
    var mineCode: String = ""

    @SerializedName("MineName")
    var mineName: String = ""

    @SerializedName("YardCode")
    var yardCode: String = ""

    @SerializedName("YardName")
    var yardName: String = ""

    @SerializedName("cardNo")
    var cardNo: String = ""
}
