/*
 * Reports a disclaimer status for a tractor and mobile number, on top of the base request fields.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest

class DisclaimerStatusRequest(
    val TractorNo: String = "",
    val MobileNo: String = "",
    val Status: Int = 0
) : BaseRequest()
