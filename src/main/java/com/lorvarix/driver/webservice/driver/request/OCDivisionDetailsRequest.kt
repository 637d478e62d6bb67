/*
 * Division id body; paging and search fields sit outside the data class's equals and copy.
 */
package com.lorvarix.driver.webservice.driver.request

data class OCDivisionDetailsRequest(
    var divisionId: String
) {
    var pageNo: String = ""

    var searchParam: String = ""
}
