/*
 * Login body of four required strings; each SerializedName key matches its property name, so
 * renaming a property leaves the JSON key unchanged.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.google.gson.annotations.SerializedName

class OCDriverLoginRequest(
    @SerializedName("tractorNo")
    var tractorNo: String,

    @SerializedName("deliveryCompaniesId")
    var deliveryCompaniesId: String,

    @SerializedName("deliveryCompanyName")
    var deliveryCompanyName: String,

    @SerializedName("mobileNo")
    var mobileNo: String
)
