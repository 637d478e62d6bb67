/*
 * Gathers the inputs for an assignment sync: the last sync time, the tractor and delivery company,
 * locally stored DBOCAssignment rows, and order and order-leg ids packed into strings.
 */
package com.lorvarix.driver.webservice.ocdriver.request

import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest as BaseRequest
import com.lorvarix.driver.room.model.DBOCAssignment

class OCAssignmentRequest : BaseRequest() {
    var lastSyncTime: Long = 0

    var tractorNo: String = ""

    var deliveryCompaniesId: String = ""
    var deliveryCompanyName:String = ""

    /**
     * Defaults to an empty list, so an unset value goes out as an empty array.
     */
    var offlineAssignments: List<DBOCAssignment> = ArrayList()
    var availableOcOrderIds:String = ""
    var availableOrderLegIds:String = ""
}
