/*
 * Division request with nullable shift schedule id and card number and a time zone; unlike most
 * bodies here it does not extend DriverBaseRequest.
 */
package com.lorvarix.driver.webservice.driver.request

data class DivisionDetailsRequest(
    var driverShiftScheduleId: String?,
    var divisionId: String,
    var cardNo: String?,
    var timeZone: String
) {
    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString ignore it.
     */
    var pageNo: String = ""

    var searchParam: String = ""
}
