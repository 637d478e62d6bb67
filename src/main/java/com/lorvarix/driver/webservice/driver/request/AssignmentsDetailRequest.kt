/*
 * Request body carrying one order leg id, plus the device id and app version inherited from
 * DriverBaseRequest.
 */
package com.lorvarix.driver.webservice.driver.request

data class AssignmentsDetailRequest(
    var orderLegId: String = ""
) : DriverBaseRequest()
