/*
 * Request body reporting a tractor's position for a card and shift, coordinates as strings, plus
 * DriverBaseRequest's device fields.
 */
package com.lorvarix.driver.webservice.driver.request

data class LocationUpdateRequest(
    var cardNo: String = "",
    var driverShiftScheduleId: String = "",
    var tractorNo: String = "",
    var latitude: String = "",
    var longitude: String = ""
) : DriverBaseRequest()
