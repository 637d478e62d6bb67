/*
 * Adds a delivery company list to BaseResponse's fields.
 */
package com.lorvarix.driver.webservice.ocdriver.model

import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.google.gson.annotations.SerializedName

class OCDeliveryCompanyResponse : BaseResponse(){
    /**
     * Lateinit, so a reply without this key leaves it unset, and reading it then throws.
     */
    @SerializedName("deliveryCompanyList")
    lateinit var deliveryCompanyList: List<DBDeliveryCompany>
}
