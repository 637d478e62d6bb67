/*
 * Asks for the details of one OC order, identified by an id held as a string.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.google.gson.annotations.SerializedName

class OCAssignmentsDetailRequest : BaseRequest() {

    @SerializedName("ocOrderId")
    var ocOrderId: String = ""
}
