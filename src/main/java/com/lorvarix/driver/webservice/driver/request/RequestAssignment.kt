package com.lorvarix.driver.webservice.driver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest

/** Body of POST /api/carrier/{carrier_id}/request-assignment/: the OC driver asking their carrier for a new load. */
class RequestAssignment(
    val TractorNo: String = "",
    val MobileNo: String = ""
) : BaseRequest()
