/*
 * Login body pairing a truck number with a driver id; neither may be null.
 */
package com.lorvarix.driver.webservice.driver.request

data class LoginRequest(
    var truckNo: String,
    var driverId: String
)
