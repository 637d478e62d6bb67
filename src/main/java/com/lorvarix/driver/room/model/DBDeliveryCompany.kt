/*
 * Holds one delivery company whose properties Gson binds to same-named JSON keys.
 */
package com.lorvarix.driver.room.model

import com.google.gson.annotations.SerializedName

class DBDeliveryCompany(

    @SerializedName("code")
    var code: String,

    @SerializedName("deliveryCompanyId")
    var deliveryCompanyId: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("delOrder")
    var delOrder: Int = 0
) {
    /**
     * Showing the object as text gives only the company name.
     */
    override fun toString(): String {
        return name
    }
}
