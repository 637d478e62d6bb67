/*
 * Arrival reply that adds a required assignment; reading it before it is set throws.
 */
package com.lorvarix.driver.webservice.driver.model

import com.lorvarix.driver.room.model.DBAssignment

class ArriveResponse :BaseResponse() {
   lateinit var assignment: DBAssignment
}
