package com.lorvarix.driver.webservice.ocdriver.request

import app.core.network.base.BaseRequest

class DisclaimerStatusRequest(
    val TractorNo: String = "",
    val MobileNo: String = "",
    val Status: Int = 0
) : BaseRequest()
