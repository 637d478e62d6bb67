/*
 * Holds an order leg ID and a trailer number, both assigned once in init and read-only afterwards.
 */
package com.lorvarix.driver.webservice.driver.model

class TrailerSubmition(orderLegId: String, trailerNo: String) {
    val orderLegId: String
    val trailerNo: String

    init {
        this.orderLegId = orderLegId
        this.trailerNo = trailerNo
    }
}
