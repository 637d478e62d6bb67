// Endpoints of the OC dashboard: disclaimer, assignment requests, OC arrive/depart, BOL, OC location.
package standin.backend

import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.request.RequestAssignment
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import com.lorvarix.driver.webservice.ocdriver.request.BolRequest
import com.lorvarix.driver.webservice.ocdriver.request.DisclaimerStatusRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCLocationUpdateRequest

object OcDashboardEndpoints {
    val routes = listOf(
        Route("POST", "/api/carrier/{carrier_id}/driver-disclaimer/", null, Auth.ORIGIN, ::disclaimer),
        Route("POST", "/api/carrier/{carrier_id}/request-assignment/", null, Auth.ORIGIN, ::requestAssignment),
        Route("POST", "/api/carrier/{carrier_id}/order/{order_id}/update-location/", null, Auth.ORIGIN, ::updateLocation),
        // after StartLoginEndpoints' /api/oc-driver/login/ and /assignments/ (the first match answers)
        Route("POST", "/api/oc-driver/{req_type}/", null, Auth.ORIGIN, ::arriveDepart),
        Route("PUT", "/api/sand-tickets/update/{sandTicketID}/", null, Auth.ORIGIN, ::submitBol)
    )

    /** Order status after each OC action (the app offers "Request assignment" once the order is "Offload"). */
    private val statusAfter = mapOf(
        "origin-arrive" to "Loading",
        "origin-depart" to "Loaded",
        "destination-arrive" to "Offloading",
        "destination-depart" to "Offload"
    )

    // POST /api/carrier/{carrier_id}/driver-disclaimer/: DisclaimerStatusRequest -> DisclaimerStatusResponse
    // (DisclaimerStatusMapper: Success=false + Message becomes the app's error alert)
    private fun disclaimer(call: Call): Answer {
        val request = call.body(DisclaimerStatusRequest::class.java)
        val driver = call.state.ocDriver(call.params["carrier_id"], request.TractorNo)
            ?: return ok(disclaimerAnswer(false, "Invalid Truck Number"))
        if (digits(driver.mobileNo) != digits(request.MobileNo)) return ok(disclaimerAnswer(false, "Invalid Mobile Number"))
        if (request.Status != 0 && request.Status != 1) return ok(disclaimerAnswer(false, "Invalid disclaimer status ${request.Status}"))
        driver.disclaimerStatus = request.Status
        return ok(disclaimerAnswer(true, if (request.Status == 1) "Disclaimer accepted" else "Disclaimer rejected"))
    }

    private fun disclaimerAnswer(success: Boolean, message: String) =
        DisclaimerStatusResponse().apply { this.success = success; messages = message }

    // POST /api/carrier/{carrier_id}/request-assignment/: RequestAssignment -> RequestAssignmentResponse
    // (RequestAssignmentObserver shows Message on a failure). A request stays open until the driver has an order again.
    private fun requestAssignment(call: Call): Answer {
        val request = call.body(RequestAssignment::class.java)
        val state = call.state
        val driver = state.ocDriver(call.params["carrier_id"], request.TractorNo)
            ?: return ok(requestAnswer(false, "Invalid Truck Number"))
        if (digits(driver.mobileNo) != digits(request.MobileNo)) return ok(requestAnswer(false, "Invalid Mobile Number"))
        val mine = { it: OcAssignmentRequest -> it.deliveryCompanyId == driver.deliveryCompanyId && State.sameTruck(it.truckNo, driver.truckNo) }
        if (state.ocLegsOf(driver).any { it.orderStatus != "Declined" && !completed(it) }) {
            state.ocAssignmentRequests.removeAll(mine)
            return ok(requestAnswer(false, "You already have an open assignment"))
        }
        if (state.ocAssignmentRequests.any(mine)) return ok(requestAnswer(false, "Your assignment request is already pending"))
        state.ocAssignmentRequests += OcAssignmentRequest(driver.deliveryCompanyId, driver.truckNo, driver.mobileNo, System.currentTimeMillis())
        return ok(requestAnswer(true, "Assignment requested"))
    }

    private fun requestAnswer(success: Boolean, message: String) =
        RequestAssignmentResponse().apply { this.success = success; messages = message }

    // POST /api/carrier/{carrier_id}/order/{order_id}/update-location/: OCLocationUpdateRequest -> OCLocationUpdateResponse
    // (OCAssignmentRepository.updateOCLocation2: Success=false + Message becomes an ApiException)
    private fun updateLocation(call: Call): Answer {
        val request = call.body(OCLocationUpdateRequest::class.java)
        val state = call.state
        val orderId = call.params["order_id"].orEmpty()
        val driver = state.ocDriver(call.params["carrier_id"], request.TractorNo)
            ?: return ok(locationAnswer(false, "Invalid Truck Number"))
        if (state.ocLegsOf(driver).none { it.ocOrderId == orderId }) {
            return ok(locationAnswer(false, "Order $orderId is not assigned to truck ${driver.truckNo}"))
        }
        if (request.Latitude.toDoubleOrNull() == null || request.Longitude.toDoubleOrNull() == null) {
            return ok(locationAnswer(false, "Invalid location ${request.Latitude}, ${request.Longitude}"))
        }
        driver.lastPosition = OcPosition(orderId, request.Latitude, request.Longitude, request.speed, System.currentTimeMillis())
        return ok(locationAnswer(true, "Location updated"))
    }

    private fun locationAnswer(success: Boolean, message: String) =
        OCLocationUpdateResponse().apply { this.success = success; messages = message }

    // POST /api/oc-driver/{origin-arrive|destination-arrive|origin-depart|destination-depart}/: the leg (DBOCAssignment)
    // -> OCArriveResponse / OCDepartResponse (success, messages; read as is). The times are the leg's own (an action
    // taken offline keeps its time); an earlier step the server lacks is taken from the leg sent.
    private fun arriveDepart(call: Call): Answer {
        val type = call.params["req_type"].orEmpty()
        val status = statusAfter[type] ?: return failureBoth(404, "no endpoint POST ${call.path}")
        val sent = call.body(DBOCAssignment::class.java)
        val state = call.state
        val driver = state.ocDriver(sent.deliveryCompaniesId, sent.tractorNo)
            ?: return actionAnswer(type, false, "Invalid Truck Number")
        val leg = state.ocLegsOf(driver).firstOrNull { it.ocOrderId == sent.ocOrderId }
            ?: return actionAnswer(type, false, "Order ${sent.ocOrderId} is not assigned to truck ${driver.truckNo}")
        val now = System.currentTimeMillis()
        val originArrive = positive(leg.originArriveTime) ?: positive(sent.originArriveTime)
        val originDepart = positive(leg.originDepartureTime) ?: positive(sent.originDepartureTime)
        val destinationArrive = positive(leg.destinationArriveTime) ?: positive(sent.destinationArriveTime)
        when (type) {
            "origin-arrive" -> leg.originArriveTime = originArrive ?: now
            "origin-depart" -> {
                if (originArrive == null) return actionAnswer(type, false, "Arrive at ${leg.sandVendorName} before departing")
                leg.originArriveTime = originArrive
                leg.originDepartureTime = originDepart ?: now
            }
            "destination-arrive" -> {
                if (originArrive == null || originDepart == null) return actionAnswer(type, false, "Depart from ${leg.sandVendorName} first")
                leg.originArriveTime = originArrive
                leg.originDepartureTime = originDepart
                leg.destinationArriveTime = destinationArrive ?: now
            }
            else -> {
                if (destinationArrive == null) return actionAnswer(type, false, "Arrive at ${leg.wellName} before departing")
                leg.destinationArriveTime = destinationArrive
                leg.destinationDepartureTime = positive(leg.destinationDepartureTime) ?: positive(sent.destinationDepartureTime) ?: now
            }
        }
        if (type.endsWith("arrive")) {
            sent.arrival_latitude?.takeIf { it.toDoubleOrNull() != null }?.let { leg.arrival_latitude = it }
            sent.arrival_longitude?.takeIf { it.toDoubleOrNull() != null }?.let { leg.arrival_longitude = it }
        }
        leg.orderStatus = status
        leg.lastUpdatedTime = maxOf(leg.lastUpdatedTime ?: 0L, now)
        return actionAnswer(type, true, "")
    }

    private fun actionAnswer(type: String, success: Boolean, message: String): Answer =
        if (type.endsWith("arrive")) ok(OCArriveResponse().apply { this.success = success; messages = message })
        else ok(OCDepartResponse().apply { this.success = success; messages = message })

    // PUT api/sand-tickets/update/{sandTicketID}/: BolRequest -> SkynetBaseResponse (Success, Message; BolSubmitObserver)
    private fun submitBol(call: Call): Answer {
        val request = call.body(BolRequest::class.java)
        val state = call.state
        val ticket = call.params["sandTicketID"].orEmpty()
        val leg = state.ocAssignments.firstOrNull { it.sandTicketId == ticket } ?: return skynetFailure("Unknown sand ticket $ticket")
        if (!State.sameTruck(leg.tractorNo, request.tractorNumber)) return skynetFailure("Sand ticket $ticket is not assigned to truck ${request.tractorNumber}")
        if (request.deliveryCompanyId != null && request.deliveryCompanyId.toString() != leg.deliveryCompaniesId) {
            return skynetFailure("Sand ticket $ticket is not of carrier ${request.deliveryCompanyId}")
        }
        if (request.bolNumber.isNullOrBlank()) return skynetFailure("BOL number is required")
        val weight = request.weight ?: 0
        if (weight <= 0) return skynetFailure("Invalid weight ${request.weight}")
        leg.orderBol = request.bolNumber.trim()
        leg.orderWeight = weight.toString()
        request.sandTypeId?.let { id -> state.sandTypes.firstOrNull { it.sandTypeId == id.toString() }?.let { leg.sandTypeId = it.sandTypeId; leg.sandType = it.sandTypeName } }
        leg.lastUpdatedTime = maxOf(leg.lastUpdatedTime ?: 0L, System.currentTimeMillis())
        return ok(SkynetBaseResponse().apply { success = true; message = "BOL submitted" })
    }

    private fun completed(leg: DBOCAssignment) =
        listOf(leg.originArriveTime, leg.originDepartureTime, leg.destinationArriveTime, leg.destinationDepartureTime).all { positive(it) != null }

    private fun positive(value: Long?): Long? = value?.takeIf { it > 0 }

    private fun digits(phone: String?): String = phone.orEmpty().filter { it.isDigit() }
}
