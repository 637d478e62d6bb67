/*
 * Gson model for a registration response: the Message text, a Success flag that defaults to false,
 * and a RegistrationResult that stays null if the JSON omits it.
 */
package com.lorvarix.driver.webservice.driver.model

import com.google.gson.annotations.SerializedName

class RegistrationResponse {
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Success")
    var success = false
    @SerializedName("Result")
    var result: RegistrationResult? = null
}
