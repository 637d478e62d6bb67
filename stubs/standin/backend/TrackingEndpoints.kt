// Endpoints of location tracking: the truck positions LocationTracker sends in the background.
package standin.backend

import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.request.LocationUpdateRequest

object TrackingEndpoints {
    private const val API_DO = "/sandwater/api.do"

    val routes = listOf(
        Route("POST", "/api/cms-driver/update-location/", null, Auth.SKYNET, ::cmsLocation),
        // OC drivers have no sandman-token: the truck number identifies them
        Route("POST", API_DO, "add_tractor_location_details", Auth.ORIGIN, ::tractorLocation)
    )

    // POST /api/cms-driver/update-location/: LocationUpdateRequest -> BaseResponse (LocationTracker logs success=false +
    // messages); the logged-in CMS driver's own card, shift and truck only.
    private fun cmsLocation(call: Call): Answer {
        val request = call.body(LocationUpdateRequest::class.java)
        val driver = call.session?.driver ?: return sessionExpired()
        if (request.cardNo != driver.driverId || request.driverShiftScheduleId != driver.shiftScheduleId)
            return sandmanFailure("Invalid driver shift schedule id")
        if (!State.sameTruck(request.tractorNo, driver.truckNo)) return sandmanFailure("Invalid Truck Number")
        return record(call.state, request)
    }

    // POST sandwater/api.do?req_type=add_tractor_location_details: LocationUpdateRequest -> BaseResponse; an OC
    // driver's truck (the request carries no driver id).
    private fun tractorLocation(call: Call): Answer {
        val request = call.body(LocationUpdateRequest::class.java)
        if (call.state.ocDrivers.none { State.sameTruck(it.truckNo, request.tractorNo) }) return sandmanFailure("Invalid Truck Number")
        return record(call.state, request)
    }

    private fun record(state: State, request: LocationUpdateRequest): Answer {
        val latitude = request.latitude.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val longitude = request.longitude.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        if (latitude == null || longitude == null) return sandmanFailure("Invalid location")
        state.truckLocations += TruckLocation(request.tractorNo.trim(), request.cardNo, request.driverShiftScheduleId,
            latitude, longitude, request.deviceId, System.currentTimeMillis())
        return ok(BaseResponse().apply { success = true; messages = "Location updated" })
    }
}
