package app.division

import com.lorvarix.driver.webservice.driver.model.DivisionList

// Element types of PdfViewModel's division lists (OC, CMS water, CMS): all are the backend's DivisionList.
typealias Division = DivisionList
typealias OfferedCapacityDivision = DivisionList
typealias ValueCapacityDivision = DivisionList
