package com.lorvarix.driver.webservice.driver.request

// Open base of the request bodies: the device id and app version sent with every request
// (also the last two columns of the `assignments` table, through DBAssignment).
open class DriverBaseRequest {
    var deviceId: String = ""

    var version: String? = "4.8.0.525"
}
