// Endpoints of the CMS dashboard's assignment actions: arrive/depart, BOL, TBD trailer, trailer
// licence number and yard status, PO number, well ETA, truck arrival/departure and load updates. The legs they change are
// State.assignments, which listAssignments (StartLoginEndpoints) returns. Well details and yard slots are answered by
// LocationsEndpoints and PreloadingEndpoints; the OC dashboard shares the PO number, ETA and truck endpoints.
package standin.backend

import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.lorvarix.driver.webservice.driver.model.ETAResult
import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import com.lorvarix.driver.webservice.driver.model.LicenseValidator
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import com.lorvarix.driver.webservice.driver.model.PONumber
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.model.TrailerSubmition
import com.lorvarix.driver.webservice.driver.model.TrailerUpdateStatusResponse
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.driver.request.LicenseValidationRequest
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import com.lorvarix.driver.webservice.driver.request.TruckArriveDepartRequest
import com.lorvarix.driver.webservice.driver.request.TruckUpdateRequest
import com.lorvarix.driver.webservice.driver.request.WellETARequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object CmsDashboardEndpoints {
    private const val API_DO = "/sandwater/api.do"

    /** Origin events whose load needs a BOL (number and weight) before the origin departure (AssignmentListAdapter). */
    private val BOL_EVENTS = setOf("HLT", "LLD", "DLT", "LUL", "BLD")

    /** Average truck speed (mph) the ETAs are computed with. */
    private const val TRUCK_MPH = 45.0

    val routes = listOf(
        Route("POST", API_DO, "originArrive", Auth.SANDMAN) { legAction(it, "originArrive") },
        Route("POST", API_DO, "originDeparture", Auth.SANDMAN) { legAction(it, "originDeparture") },
        Route("POST", API_DO, "destinationArrive", Auth.SANDMAN) { legAction(it, "destinationArrive") },
        Route("POST", API_DO, "destinationDeparture", Auth.SANDMAN) { legAction(it, "destinationDeparture") },
        Route("POST", API_DO, "submitLoadInfo", Auth.SANDMAN, ::submitLoadInfo),
        Route("POST", API_DO, "verifyTrailerSubmit", Auth.SANDMAN, ::verifyTrailer),
        Route("POST", "/api/trailer/{trailer_no}/validate-license-number/", null, Auth.SKYNET, ::validateLicense),
        Route("POST", "/api/trailer/{trailer_no}/update-status/", null, Auth.SKYNET, ::trailerStatus),
        Route("GET", "/api/mines/{mineId}/sand-type/{sandTypeId}/po-number/", null, Auth.SKYNET, ::poNumber),
        Route("POST", "/api/update-location/", null, Auth.SKYNET, ::wellEta),
        Route("POST", "/api/maps/truck-arrival-departure-update/", null, Auth.SKYNET, ::truckArriveDepart),
        Route("POST", "/api/maps/truck-update/", null, Auth.SKYNET, ::truckUpdate)
    )

    // POST api.do?req_type=originArrive|originDeparture|destinationArrive|destinationDeparture: DBAssignment ->
    // ArriveResponse / DepartResponse (Arrive/DepartResponseMapper: success=false + messages). Times are the app's; a
    // repeated action keeps the first time. A depart needs its arrival, a destination arrival the origin departure, and an
    // origin departure of a load (BOL_EVENTS) its BOL. The app's completeNext/PrevAssignment flags close the leg it skips.
    private fun legAction(call: Call, type: String): Answer {
        val sent = call.body(DBAssignment::class.java)
        val state = call.state
        val legs = state.legsOf(call.session!!.driver)
        val leg = legs.firstOrNull { it.orderLegId == sent.orderLegId }
            ?: return legAnswer(type, null, "Order leg ${sent.orderLegId} is not assigned to you")
        val now = System.currentTimeMillis()
        val refusal: String? = when (type) {
            "originArrive" -> {
                if (!done(leg.originArrive)) leg.originArrive = timeOf(sent.originArrive, now)
                if (sent.completePrevAssignment) legs.firstOrNull { it.orderLegId == sent.prevAssignmentOrderLegId }?.let { closeDestination(it, now) }
                null
            }
            "originDeparture" -> when {
                !done(leg.originArrive) -> "Arrive at ${leg.originLocationName} first"
                leg.originEvent in BOL_EVENTS && (leg.bolNo.isBlank() || leg.weight.isBlank()) -> "Submit the BOL details first"
                else -> {
                    if (!done(leg.originDeparture)) leg.originDeparture = timeOf(sent.originDeparture, now)
                    null
                }
            }
            "destinationArrive" -> if (!done(leg.originDeparture)) "Depart from ${leg.originLocationName} first" else {
                if (!done(leg.destinationArrive)) leg.destinationArrive = timeOf(sent.destinationArrive, now)
                null
            }
            else -> if (!done(leg.destinationArrive)) "Arrive at ${leg.destinationLocationName} first" else {
                if (!done(leg.destinationDeparture)) leg.destinationDeparture = timeOf(sent.destinationDeparture, now)
                if (sent.completeNextAssignment) legs.firstOrNull { it.orderLegId == sent.nextAssignmentOrderLegId }?.let { closeOrigin(it, now) }
                null
            }
        }
        if (refusal == null) {
            if (sent.trailerNo.isNotBlank() && sent.trailerNo != "TBD") leg.trailerNo = sent.trailerNo
            if (sent.nextAssignmentTrailorNumber.isNotBlank()) leg.nextAssignmentTrailorNumber = sent.nextAssignmentTrailorNumber
            leg.mode = sent.mode
            leg.latitude = sent.latitude
            leg.longitude = sent.longitude
            leg.lastUpdatedTime = now
        }
        return legAnswer(type, leg, refusal)
    }

    private fun legAnswer(type: String, leg: DBAssignment?, refusal: String?): Answer {
        val response: BaseResponse = if (type.endsWith("Arrive")) ArriveResponse().apply { leg?.let { assignment = it } }
        else DepartResponse().apply { leg?.let { assignment = it } }
        response.success = refusal == null
        response.messages = refusal ?: ""
        return ok(response)
    }

    /** The leg the app skips after [closeDestination]'s one (same site): its origin is done when the driver leaves. */
    private fun closeOrigin(leg: DBAssignment, now: Long) {
        if (!done(leg.originArrive)) leg.originArrive = now
        if (!done(leg.originDeparture)) leg.originDeparture = now
        leg.lastUpdatedTime = now
    }

    private fun closeDestination(leg: DBAssignment, now: Long) {
        if (!done(leg.destinationArrive)) leg.destinationArrive = now
        if (!done(leg.destinationDeparture)) leg.destinationDeparture = now
        leg.lastUpdatedTime = now
    }

    // POST api.do?req_type=submitLoadInfo: DBAssignment (bolNo, weight, commodity) -> BOLResponse (BolResponseMapper)
    private fun submitLoadInfo(call: Call): Answer {
        val sent = call.body(DBAssignment::class.java)
        val leg = call.state.legsOf(call.session!!.driver).firstOrNull { it.orderLegId == sent.orderLegId }
            ?: return sandman(BOLResponse(), "Order leg ${sent.orderLegId} is not assigned to you")
        val weight = sent.weight.trim().toIntOrNull()
        when {
            !done(leg.originArrive) -> return sandman(BOLResponse(), "Arrive at ${leg.originLocationName} first")
            sent.bolNo.isBlank() -> return sandman(BOLResponse(), "BOL number is required")
            weight == null || weight <= 0 -> return sandman(BOLResponse(), "Invalid weight ${sent.weight}")
        }
        leg.bolNo = sent.bolNo.trim()
        leg.weight = weight.toString()
        if (sent.commodity.isNotBlank()) leg.commodity = sent.commodity
        if (sent.trailerNo.isNotBlank() && sent.trailerNo != "TBD") leg.trailerNo = sent.trailerNo
        leg.lastUpdatedTime = System.currentTimeMillis()
        return sandman(BOLResponse(), null)
    }

    // POST api.do?req_type=verifyTrailerSubmit: TrailerSubmition (the trailer a TBD leg takes) -> BaseResponse
    private fun verifyTrailer(call: Call): Answer {
        val sent = call.body(TrailerSubmition::class.java)
        val leg = call.state.legsOf(call.session!!.driver).firstOrNull { it.orderLegId == sent.orderLegId }
            ?: return sandman(BaseResponse(), "Order leg ${sent.orderLegId} is not assigned to you")
        val trailerNo = sent.trailerNo.trim()
        if (trailerNo.isEmpty() || trailerNo.equals("TBD", ignoreCase = true)) return sandman(BaseResponse(), "Trailer number is required")
        leg.trailerNo = trailerNo
        leg.lastUpdatedTime = System.currentTimeMillis()
        return sandman(BaseResponse(), null)
    }

    private fun sandman(response: BaseResponse, refusal: String?): Answer {
        response.success = refusal == null
        response.messages = refusal ?: ""
        return ok(response)
    }

    // POST /api/trailer/{trailer_no}/validate-license-number/: LicenseValidationRequest -> LicenseNumberResponse
    // (Success=false + Message for an unknown trailer; else Result.IsLicenseNumValid: the number matches the trailer's)
    private fun validateLicense(call: Call): Answer {
        val trailerNo = call.params["trailer_no"].orEmpty()
        val request = call.body(LicenseValidationRequest::class.java)
        val response = LicenseNumberResponse()
        val licence = call.state.trailerLicenses.entries.firstOrNull { State.sameTruck(it.key, trailerNo) }?.value
        val sent = request.licenseNo.trim()
        when {
            licence == null -> response.message = "Trailer $trailerNo not found"
            sent.isEmpty() -> response.message = "License number is required"
            else -> {
                val valid = plate(sent) == plate(licence)
                response.success = true
                response.message = if (valid) "License number is valid" else "License number does not match trailer $trailerNo"
                response.licenseValidator = LicenseValidator().apply { isLicenseNumValid = valid }
            }
        }
        return ok(response)
    }

    private fun plate(number: String) = number.filter { it.isLetterOrDigit() }.uppercase(Locale.US)

    // POST /api/trailer/{trailer_no}/update-status/: TrailerStatusUpdateRequest -> TrailerUpdateStatusResponse
    // (TrailerUpdateStatusMapper: Success=false + Message). The leg must end at a yard with this trailer.
    private fun trailerStatus(call: Call): Answer {
        val trailerNo = call.params["trailer_no"].orEmpty()
        val request = call.body(TrailerStatusUpdateRequest::class.java)
        val state = call.state
        val response = TrailerUpdateStatusResponse()
        val status = listOf("Loaded", "Empty").firstOrNull { it.equals(request.status.trim(), ignoreCase = true) }
        val leg = legFor(call, request.orderLegId)
        response.message = when {
            status == null -> "Invalid trailer status ${request.status}"
            leg == null -> "Order leg ${request.orderLegId} not found"
            leg.destinationLocationType != "YARD" -> "Order leg ${leg.orderLegId} does not end at a yard"
            !State.sameTruck(leg.trailerNo, trailerNo) -> "Trailer $trailerNo is not on order leg ${leg.orderLegId}"
            else -> null
        } ?: run {
            val now = System.currentTimeMillis()
            state.trailerStatuses += TrailerStatusReport(leg!!.trailerNo, status!!, request.yardName.ifBlank { leg.destinationLocationName },
                leg.orderLegId, request.destinationEventType.ifBlank { leg.destinationEvent }, now)
            response.success = true
            "Trailer status updated"
        }
        return ok(response)
    }

    // GET /api/mines/{mineId}/sand-type/{sandTypeId}/po-number/ -> MinePONumberResponse (MinePoNumberMapper)
    private fun poNumber(call: Call): Answer {
        val mineId = call.params["mineId"].orEmpty()
        val sandTypeId = call.params["sandTypeId"].orEmpty()
        val response = MinePONumberResponse()
        val po = call.state.poNumbers.firstOrNull { it.mineId.equals(mineId, ignoreCase = true) && it.sandTypeId == sandTypeId }
        if (po == null) {
            response.message = "No PO number for mine $mineId and sand type $sandTypeId"
        } else {
            response.success = true
            response.message = ""
            response.poResult = PONumber().apply { poNumber = po.poNumber }
        }
        return ok(response)
    }

    // POST api/update-location/: WellETARequest (the truck's position for a CMS leg or an OC order) -> WellETAResponse
    // (Result: ETAToOrigin while the origin is not reached, ETAToDestination, WellAppointmentTime; "yyyy-MM-dd HH:mm:ssZ")
    private fun wellEta(call: Call): Answer {
        val request = call.body(WellETARequest::class.java)
        val response = WellETAResponse()
        val lat = request.latitude.trim().toDoubleOrNull()
        val lon = request.longitude.trim().toDoubleOrNull()
        if (lat == null || lon == null) return ok(response.apply { message = "Invalid location" })
        val now = System.currentTimeMillis()
        val result = ETAResult()
        val cmsLeg = if (request.orderLegId.isNotBlank()) legFor(call, request.orderLegId) else null
        val ocLeg = if (cmsLeg == null && request.ocOrderId.isNotBlank()) call.state.ocAssignments.firstOrNull { it.ocOrderId == request.ocOrderId } else null
        when {
            cmsLeg != null -> {
                if (request.driverShiftScheduleId.isNotBlank() && request.driverShiftScheduleId != cmsLeg.driverShiftScheduleId)
                    return ok(response.apply { message = "Driver shift does not match order leg ${cmsLeg.orderLegId}" })
                result.etaToOrigin = if (done(cmsLeg.originArrive)) "" else eta(lat, lon, cmsLeg.originLocationLat, cmsLeg.originLocationLon, now)
                result.etaToDestination = eta(lat, lon, cmsLeg.destinationLocationLat, cmsLeg.destinationLocationLon, now)
                result.wellAppointmentTime = cmsLeg.wellAppointmentTime.orEmpty()
            }
            ocLeg != null -> {
                result.etaToOrigin = if (done(ocLeg.originArriveTime)) "" else eta(lat, lon, ocLeg.originLocationLat, ocLeg.originLocationLon, now)
                result.etaToDestination = eta(lat, lon, ocLeg.destinationLocationLat, ocLeg.destinationLocationLon, now)
                result.wellAppointmentTime = ""
            }
            else -> return ok(response.apply { message = "Order not found" })
        }
        response.success = true
        response.message = ""
        response.etaResult = result
        return ok(response)
    }

    private fun eta(lat: Double, lon: Double, toLat: String?, toLon: String?, now: Long): String {
        val targetLat = toLat?.toDoubleOrNull() ?: return ""
        val targetLon = toLon?.toDoubleOrNull() ?: return ""
        val minutes = miles(lat, lon, targetLat, targetLon) / TRUCK_MPH * 60.0
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(now + (minutes * 60_000).toLong()))
    }

    private fun miles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * 3958.8 * asin(sqrt(a))
    }

    // POST /api/maps/truck-arrival-departure-update/?source=Driver: TruckArriveDepartRequest -> SkynetBaseResponse
    private fun truckArriveDepart(call: Call): Answer {
        val request = call.body(TruckArriveDepartRequest::class.java)
        val action = request.action.orEmpty()
        if (action != "TRUCK_ARRIVED" && action != "TRUCK_DEPARTED") return skynetFailure("Invalid action $action")
        return truckEvent(call, request.truckNo, request.trailerNo, action, request.actionType.orEmpty(), request.orderLegId,
            request.ocOrderId, request.locationCode)
    }

    // POST /api/maps/truck-update/?source=Driver: TruckUpdateRequest (Status after a BOL) -> SkynetBaseResponse
    private fun truckUpdate(call: Call): Answer {
        val request = call.body(TruckUpdateRequest::class.java)
        val status = listOf("Loaded", "Empty").firstOrNull { it.equals(request.status?.trim(), ignoreCase = true) }
            ?: return skynetFailure("Invalid status ${request.status}")
        return truckEvent(call, request.truckNo, request.trailerNo, "TRUCK_UPDATE", status, request.orderLegId, request.ocOrderId,
            request.WellCode ?: request.wellId)
    }

    private fun truckEvent(call: Call, truckNo: String?, trailerNo: String?, action: String, actionType: String, orderLegId: String?,
                           ocOrderId: String?, locationCode: String?): Answer {
        if (truckNo.isNullOrBlank()) return skynetFailure("Truck number is required")
        val cmsLeg = orderLegId?.takeIf { it.isNotBlank() }?.let { legFor(call, it) }
        val ocLeg: DBOCAssignment? = if (cmsLeg == null) ocOrderId?.let { id -> call.state.ocAssignments.firstOrNull { it.ocOrderId == id } } else null
        val legTruck = cmsLeg?.tractorNo ?: ocLeg?.tractorNo ?: return skynetFailure("Order not found")
        if (!State.sameTruck(legTruck, truckNo)) return skynetFailure("Truck $truckNo is not on this order")
        call.state.truckEvents += TruckEvent(truckNo.trim(), trailerNo.orEmpty(), action, actionType, cmsLeg?.orderLegId, ocLeg?.ocOrderId,
            locationCode, System.currentTimeMillis())
        return ok(SkynetBaseResponse().apply { success = true; message = "Truck status updated" })
    }

    /** The CMS leg [orderLegId] (of the session's driver when the call has one). */
    private fun legFor(call: Call, orderLegId: String): DBAssignment? {
        val session = call.session
        val legs = if (session != null) call.state.legsOf(session.driver) else call.state.assignments
        return legs.firstOrNull { it.orderLegId == orderLegId }
    }

    private fun done(time: Long?) = time != null && time > 0

    private fun timeOf(sent: Long?, now: Long) = if (done(sent)) sent!! else now
}
