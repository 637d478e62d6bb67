package com.lorvarix.driver.webservice.ocdriver.request

import app.core.network.base.BaseRequest
import com.google.gson.annotations.SerializedName

class OCAssignmentsDetailRequest : BaseRequest() {

    @SerializedName("ocOrderId")
    var ocOrderId: String = ""
}
