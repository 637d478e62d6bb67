/*
 * Division list reply that adds the divisions on top of the base status fields.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class DivisionListResponse : BaseResponse() {
    /**
     * Lateinit, so reading it when the reply carried no divisions throws.
     */
    @SerializedName("divisions")
    lateinit var divisions: List<DivisionList>
}
