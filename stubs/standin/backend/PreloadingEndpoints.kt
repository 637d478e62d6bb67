// Endpoints of the pre-loading dashboard: the tractor's yard, mine and sand types, the driver's orders,
// the yard's empty trailers and parking slots (empty, or occupied by a trailer), create and complete an order, and
// the sync of orders made offline. Times the server hands out are "yyyy-MM-dd HH:mm:ssZ" (the app parses them with
// "yyyy-MM-dd hh:mm:ssZZ"); times the app sends in a sync are "yyyy-MM-dd HH:mm:ss" of the device's zone.
package standin.backend

import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentResponse
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentResponse
import com.lorvarix.driver.webservice.preloading.model.CurrentAssignment
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.EmptySlotListResponse
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerListResponse
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.GetYardMineResponse
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotListResponse
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignmentHistoryResponse
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncList
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncRequest
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncResponse
import com.lorvarix.driver.webservice.preloading.model.SandType
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import java.text.SimpleDateFormat
import java.util.Date

object PreloadingEndpoints {
    private const val PRELOADING = "pre-loading"

    val routes = listOf(
        Route("GET", "/api/preloading/tractor/{tracktorNum}/configuration/", null, Auth.SKYNET, ::configuration),
        Route("GET", "/api/preloading/driver/{driverShiftScheduleID}/assignments/", null, Auth.SKYNET, ::orders),
        Route("GET", "/api/yard/{yard_id}/trailers/", null, Auth.SKYNET, ::emptyTrailers),
        Route("POST", "/api/yard/slots/", null, Auth.SKYNET, ::slots),
        Route("POST", "/api/preloading/create-order/", null, Auth.SKYNET, ::createOrder),
        Route("POST", "/api/preloading/complete-order/", null, Auth.SKYNET, ::completeOrder),
        Route("POST", "/api/preloading/sync/", null, Auth.SKYNET, ::sync)
    )

    /** A refusal: answered as Success=false + Message (the app shows the message or logs it). */
    private class Refused(message: String) : Exception(message)

    private fun refuse(message: String): Nothing = throw Refused(message)

    private fun answer(block: () -> Any): Answer =
        try {
            ok(block())
        } catch (e: Refused) {
            skynetFailure(e.message ?: "refused")
        }

    // GET api/preloading/tractor/{tracktorNum}/configuration/ -> GetYardMineResponse (YardMineSync: Success=false + Message)
    private fun configuration(call: Call): Answer = answer {
        val state = call.state
        val truckNo = call.params["tracktorNum"]
        val tractor = state.preloadingTractors.firstOrNull { State.sameTruck(it.truckNo, truckNo) }
            ?: refuse("No pre-loading configuration for tractor $truckNo")
        call.session?.let { if (!State.sameTruck(it.driver.truckNo, truckNo)) refuse("Tractor does not match the logged-in driver") }
        val yard = state.yards.firstOrNull { it.yardId == tractor.yardId } ?: refuse("No yard for tractor $truckNo")
        val details = YardMineDetails().apply {
            id = tractor.tractorProfileId
            mineId = tractor.mineId
            mineCode = tractor.mineCode
            mineName = tractor.mineName
            tractorProfileId = tractor.tractorProfileId
            tractorNumber = tractor.tractorNumber
            yardId = yard.yardId
            yardCode = yard.yardCode
            yardName = yard.yardName
            sandType = sandTypes(state)
        }
        GetYardMineResponse(details).apply { success = true; message = "" }
    }

    // GET api/preloading/driver/{driverShiftScheduleID}/assignments/ -> PreloadingAssignmentHistoryResponse, newest first
    private fun orders(call: Call): Answer = answer {
        val driver = preloadingDriver(call, call.params["driverShiftScheduleID"])
        val orders = ordersOf(call.state, driver).sortedByDescending { it.startTime.orEmpty() }
        PreloadingAssignmentHistoryResponse(orders.toMutableList()).apply { success = true; message = "" }
    }

    // GET api/yard/{yard_id}/trailers/ -> EmptyTrailerListResponse: the yard's active trailers that carry no load
    // (not parked in a slot, not taken by a pre-loading order)
    private fun emptyTrailers(call: Call): Answer = answer {
        val state = call.state
        val yard = state.yards.firstOrNull { it.yardId.toString() == call.params["yard_id"] } ?: refuse("Unknown yard ${call.params["yard_id"]}")
        EmptyTrailerListResponse(state.trailers.filter { isEmpty(state, it, yard) }).apply { success = true; message = "" }
    }

    // POST api/yard/slots/?Occupancy=empty&DriverShiftScheduleId= -> EmptySlotListResponse (the yard's free slots);
    // POST api/yard/slots/?TrailerNumber=&DriverShiftScheduleId= -> OccupiedSlotListResponse (the slots that trailer occupies).
    // Body GetEmptyTrailerAndSlotDetails: the yard by YardId, or by YardCode when YardId is -1.
    private fun slots(call: Call): Answer = answer {
        val state = call.state
        val request = call.body(GetEmptyTrailerAndSlotDetails::class.java)
        val yard = (if (request.YardId > 0) state.yards.firstOrNull { it.yardId == request.YardId }
        else state.yards.firstOrNull { it.yardCode.equals(request.YardCode?.trim(), ignoreCase = true) })
            ?: refuse("Unknown yard ${if (request.YardId > 0) request.YardId else request.YardCode}")
        val driver = state.cmsDriverByShift(call.query["DriverShiftScheduleId"]) ?: refuse("Invalid driver shift schedule id")
        call.session?.let { if (it.driver !== driver) refuse("Driver shift does not match the logged-in driver") }
        val yardSlots = state.slots.filter { it.yardId == yard.yardId.toString() }
        if (call.query["Occupancy"].equals("empty", ignoreCase = true)) {
            val free = yardSlots.filter { it.trailerNumber.isBlank() }.map { EmptySlotDetails(it.id, it.slotNumber, it.yardId) }
            EmptySlotListResponse(free).apply { success = true; message = "" }
        } else {
            val trailerNo = call.query["TrailerNumber"]?.takeIf { it.isNotBlank() } ?: request.TrailerNumber
            val occupied = yardSlots.filter {
                it.trailerNumber.isNotBlank() && (trailerNo.isBlank() || State.sameTruck(it.trailerNumber, trailerNo))
            }
            OccupiedSlotListResponse(occupied).apply { success = true; message = "" }
        }
    }

    // POST api/preloading/create-order/: CreateAssignmentRequest -> CreateAssignmentResponse (Result: the order's legs and
    // StartTime; CreateAssignmentCoroutine needs both leg ids > 0, else shows Message)
    private fun createOrder(call: Call): Answer = answer {
        val state = call.state
        val request = call.body(CreateAssignmentRequest::class.java)
        val driver = preloadingDriver(call, request.driverShiftScheduleId)
        if (!State.sameTruck(driver.truckNo, request.tractorNumber)) refuse("Invalid Truck Number")
        val tractor = tractorOf(state, driver)
        val yard = state.yards.firstOrNull { it.yardId == tractor.yardId } ?: refuse("No yard for tractor ${driver.truckNo}")
        if (!request.mineCode.equals(tractor.mineCode, ignoreCase = true)) refuse("Invalid mine ${request.mineCode}")
        if (!request.yardCode.equals(yard.yardCode, ignoreCase = true)) refuse("Invalid yard ${request.yardCode}")
        val sandType = state.sandTypes.firstOrNull { it.sandTypeId == request.sandTypeId } ?: refuse("Invalid sand type")
        if (ordersOf(state, driver).any { it.endTime.isNullOrEmpty() }) refuse("Complete the ongoing pre-loading order first")
        val trailerNo = request.trailerNumber.trim()
        if (trailerNo.isEmpty()) refuse("Trailer number is required")
        val trailer = state.trailers.firstOrNull { State.sameTruck(it.trailerNo, trailerNo) } ?: refuse("Trailer $trailerNo not found")
        if (!trailer.lastKnownLocationCode.equals(yard.yardCode, ignoreCase = true)) refuse("Trailer $trailerNo is not at ${yard.yardName}")
        if (!isEmpty(state, trailer, yard)) refuse("Trailer $trailerNo is not empty")
        val order = newOrder(state, driver, tractor, yard, trailer.trailerProfileId, trailer.trailerNo ?: trailerNo,
            sandType.sandTypeId, System.currentTimeMillis())
        val current = CurrentAssignment(driver.driverId).apply {
            inbound_order_legid = order.inboundOrderLegId!!.toLong()
            outbound_order_legid = order.outboundOrderLegId!!.toLong()
            startTime = order.startTime
        }
        CreateAssignmentResponse(current).apply { success = true; message = "Pre-loading order created" }
    }

    // POST api/preloading/complete-order/: CompletePreloadingAssignmentRequest -> CompletePreloadingAssignmentResponse
    // (EmptySlotPresenter.completeAssignment: Success, else Message). ParkingSlot "", "0" or "-" = no slot.
    private fun completeOrder(call: Call): Answer = answer {
        val state = call.state
        val request = call.body(CompletePreloadingAssignmentRequest::class.java)
        val driver = preloadingDriver(call, request.driverShiftScheduleId)
        val order = ordersOf(state, driver).firstOrNull {
            it.inboundOrderLegId == request.inboundOrderLegId.trim() && it.outboundOrderLegId == request.outboundOrderLegId.trim()
        } ?: refuse("Pre-loading order not found")
        if (!order.endTime.isNullOrEmpty()) refuse("The pre-loading order is already completed")
        if (request.yardId.trim() != order.yardId) refuse("Invalid yard ${request.yardId}")
        if (request.bol.isBlank()) refuse("BOL number is required")
        if ((request.weight.trim().toIntOrNull() ?: 0) <= 0) refuse("Invalid weight ${request.weight}")
        if (state.sandTypes.none { it.sandTypeId == request.sandTypeId.trim() }) refuse("Invalid sand type")
        val slotNo = slotNumber(request.parkingSlot)
        if (slotNo != null) {
            val slot = state.slots.firstOrNull { it.yardId == order.yardId && it.slotNumber.equals(slotNo, ignoreCase = true) }
                ?: refuse("Unknown parking slot $slotNo")
            if (slot.trailerNumber.isNotBlank() && !State.sameTruck(slot.trailerNumber, order.trailerNumber))
                refuse("Parking slot $slotNo is occupied")
        }
        finish(state, order, request.bol.trim(), request.weight.trim(), slotNo, request.sandTypeId.trim(), System.currentTimeMillis())
        CompletePreloadingAssignmentResponse("Pre-loading order completed").apply { success = true; message = "" }
    }

    // POST api/preloading/sync/: [PreloadingSyncRequest] -> PreloadingSyncResponse: one PreloadingSyncList per order
    // (UniqueId = OfflineReferenceId; Result: its legs, StartTime, EndTime or none while ongoing). What was done offline
    // is recorded as done: a free slot it names is taken, an occupied one is only noted on the order.
    private fun sync(call: Call): Answer = answer {
        val state = call.state
        val requests = call.body(Array<PreloadingSyncRequest>::class.java)
        val results = requests.map { item ->
            val driver = preloadingDriver(call, item.driverShiftScheduleId)
            val key = "${driver.shiftScheduleId}/${item.offlineReferenceId}"
            val order = state.preloadingOfflineOrders[key] ?: run {
                val tractor = tractorOf(state, driver)
                val yard = state.yards.firstOrNull { it.yardCode.equals(item.yardCode, ignoreCase = true) }
                    ?: refuse("Invalid yard ${item.yardCode}")
                if (!item.mineCode.equals(tractor.mineCode, ignoreCase = true)) refuse("Invalid mine ${item.mineCode}")
                val trailer = state.trailers.firstOrNull { State.sameTruck(it.trailerNo, item.trailerNumber) }
                val start = deviceTime(item.startTime) ?: System.currentTimeMillis()
                newOrder(state, driver, tractor, yard, item.trailerProfileId ?: trailer?.trailerProfileId,
                    item.trailerNumber ?: trailer?.trailerNo, item.sandTypeId, start)
                    .also { state.preloadingOfflineOrders[key] = it }
            }
            val end = deviceTime(item.completionTime)
            if (order.endTime.isNullOrEmpty() && end != null) {
                finish(state, order, item.bOL.orEmpty(), item.weight.orEmpty(), slotNumber(item.parkingSlotNumber),
                    item.sandTypeId ?: order.sandTypeId, end)
            }
            PreloadingSyncList(
                "${item.offlineReferenceId}",
                PreloadingSyncDetails(order.inboundOrderLegId!!.toLong(), order.outboundOrderLegId!!.toLong(), order.startTime,
                    order.endTime?.takeIf { it.isNotEmpty() })
            ).apply { success = true; message = "" }
        }
        PreloadingSyncResponse(results).apply { success = true; message = "" }
    }

    /** The pre-loading driver of a shift schedule id (and of the session, when one was sent). */
    private fun preloadingDriver(call: Call, shiftScheduleId: String?): CmsDriver {
        val driver = call.state.cmsDriverByShift(shiftScheduleId?.trim()) ?: refuse("Invalid driver shift schedule id")
        call.session?.let { if (it.driver !== driver) refuse("Driver shift does not match the logged-in driver") }
        if (driver.type != PRELOADING) refuse("Not a pre-loading driver")
        return driver
    }

    private fun tractorOf(state: State, driver: CmsDriver): PreloadingTractor =
        state.preloadingTractors.firstOrNull { State.sameTruck(it.truckNo, driver.truckNo) }
            ?: refuse("No pre-loading configuration for tractor ${driver.truckNo}")

    private fun ordersOf(state: State, driver: CmsDriver): List<PreloadingAssignment> =
        state.preloadingOrders.filter { it.driverShiftScheduleId == driver.shiftScheduleId }

    private fun sandTypes(state: State): List<SandType> =
        state.sandTypes.sortedBy { it.sandTypeOrder }.mapNotNull { type ->
            type.sandTypeId.toIntOrNull()?.let { SandType(it, type.sandTypeName, type.sandAbbr) }
        }

    /** An active trailer at [yard] that carries no load: not parked in a slot, not taken by a pre-loading order. */
    private fun isEmpty(state: State, trailer: EmptyTrailerDetails, yard: Yard): Boolean =
        trailer.lastKnownLocationCode.equals(yard.yardCode, ignoreCase = true) && trailer.trailerIsActive != false &&
            state.slots.none { State.sameTruck(it.trailerNumber, trailer.trailerNo) } &&
            state.preloadingOrders.none { State.sameTruck(it.trailerNumber, trailer.trailerNo) }

    private fun newOrder(state: State, driver: CmsDriver, tractor: PreloadingTractor, yard: Yard, trailerProfileId: String?,
                         trailerNo: String?, sandTypeId: String?, start: Long): PreloadingAssignment {
        val sandType = state.sandTypes.firstOrNull { it.sandTypeId == sandTypeId }
        val order = PreloadingAssignment(
            mineCode = tractor.mineCode,
            mineId = tractor.mineId.toString(),
            mineName = tractor.mineName,
            yardCode = yard.yardCode,
            yardId = yard.yardId.toString(),
            yardName = yard.yardName,
            sandTypeId = sandTypeId,
            sandTypeAbbr = sandType?.sandAbbr,
            tractorProfileId = tractor.tractorProfileId.toString(),
            tractorNumber = driver.truckNo,
            trailerProfileId = trailerProfileId,
            trailerNumber = trailerNo,
            driverShiftScheduleId = driver.shiftScheduleId,
            isBillable = "N",
            isAutomatedLeg = "N",
            inboundOrderLegId = (++state.lastOrderLegId).toString(),
            outboundOrderLegId = (++state.lastOrderLegId).toString(),
            startTime = serverTime(start)
        )
        state.preloadingOrders += order
        return order
    }

    /** Completes [order]: BOL, weight, sand type, end time, and the slot its trailer is parked in (taken if free). */
    private fun finish(state: State, order: PreloadingAssignment, bol: String, weight: String, slotNo: String?,
                       sandTypeId: String?, end: Long) {
        order.bol = bol
        order.weight = weight
        state.sandTypes.firstOrNull { it.sandTypeId == sandTypeId }?.let {
            order.sandTypeId = it.sandTypeId
            order.sandTypeAbbr = it.sandAbbr
        }
        order.endTime = serverTime(end)
        order.parkingSlot = slotNo ?: ""
        if (slotNo != null) {
            val index = state.slots.indexOfFirst { it.yardId == order.yardId && it.slotNumber.equals(slotNo, ignoreCase = true) }
            if (index >= 0 && state.slots[index].trailerNumber.isBlank()) {
                state.slots[index] = state.slots[index].copy(
                    trailerProfileId = order.trailerProfileId.orEmpty(), trailerNumber = order.trailerNumber.orEmpty())
            }
        }
    }

    /** A slot number the app sent, or null for none ("", "0" and "-" are how it writes no slot). */
    private fun slotNumber(sent: String?): String? = sent?.trim()?.takeIf { it.isNotEmpty() && it != "0" && it != "-" }

    private fun serverTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(Date(millis))

    /** A "yyyy-MM-dd HH:mm:ss" time of the device (the stand-in runs in its zone), or null when blank or unreadable. */
    private fun deviceTime(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { isLenient = false }.parse(text.trim())?.time
        } catch (e: Exception) {
            null
        }
    }
}
