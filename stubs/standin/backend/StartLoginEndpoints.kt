// Endpoints of app start and login: delivery companies, CMS/OC login, the silent Sandman
// re-login, driver profile, both assignment lists (with the offline legs the app sends), push tokens, chat channel.
package standin.backend

import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.model.GetPNChannelResponse
import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.DriverProfile
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.lorvarix.driver.webservice.driver.request.UnregisterTokenRequest
import com.lorvarix.driver.webservice.ocdriver.model.OCAssignmentList
import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCDriverInfo
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCDriverLoginRequest

object StartLoginEndpoints {
    private const val API_DO = "/sandwater/api.do"

    val routes = listOf(
        Route("GET", API_DO, "ocPlannerDeliveryCompanyList", Auth.NONE, ::deliveryCompanies),
        Route("POST", "/api/cms-driver/login/", null, Auth.ORIGIN, ::cmsLogin),
        Route("POST", API_DO, "driverLogin", Auth.NONE, ::cmsLogin),
        Route("POST", "/api/oc-driver/login/", null, Auth.ORIGIN, ::ocLogin),
        Route("GET", API_DO, "driverProfile", Auth.SANDMAN, ::driverProfile),
        Route("POST", API_DO, "listAssignments", Auth.SANDMAN, ::listAssignments),
        Route("POST", "/api/oc-driver/assignments/", null, Auth.ORIGIN, ::ocAssignments),
        Route("POST", "/api/notification/register-token/", null, Auth.SKYNET, ::registerToken),
        Route("POST", "/api/notification/unregister-token/", null, Auth.ORIGIN, ::unregisterToken),
        Route("POST", "/api/chat/user/", null, Auth.SKYNET, ::chatChannel)
    )

    // GET sandwater/api.do?req_type=ocPlannerDeliveryCompanyList -> OCDeliveryCompanyResponse
    private fun deliveryCompanies(call: Call): Answer {
        val response = OCDeliveryCompanyResponse()
        response.success = true
        response.deliveryCompanyList = call.state.deliveryCompanies.sortedBy { it.delOrder }
        return ok(response)
    }

    // POST api/cms-driver/login/ and sandwater/api.do?req_type=driverLogin: LoginRequest -> DBDriverInfo
    // (success=false + messages is read by DriverInfoUnauthMapper / DriverInfoConsumer)
    private fun cmsLogin(call: Call): Answer {
        val request = call.body(LoginRequest::class.java)
        val state = call.state
        val driverId = request.driverId.trim()
        val now = System.currentTimeMillis()
        val driver = state.cmsDriver(driverId) ?: return loginFailure(driverId, "Invalid Driver ID")
        if (!State.sameTruck(driver.truckNo, request.truckNo)) return loginFailure(driverId, "Invalid Truck Number")
        if (now < driver.shiftStart) return loginFailure(driverId, "Your shift has not started yet")
        if (driver.shiftEnded(now)) return loginFailure(driverId, "Your shift has ended")
        val session = state.openSession(driver)
        val info = DBDriverInfo(driver.driverId)
        info.success = true
        info.driverShiftScheduleId = driver.shiftScheduleId
        info.sandmanToken = session.sandmanToken
        info.skynetAuthorizationToken = session.skynetToken
        info.driverName = driver.driverName
        info.costCtCode = driver.costCtCode
        info.scheduleStart = driver.shiftStart
        info.scheduleEnd = driver.shiftEnd
        info.sandTypes = state.sandTypes.toList()
        info.tractorNo = driver.truckNo
        info.deliveryCompaniesId = driver.deliveryCompanyId
        info.deliveryCompanyName = state.company(driver.deliveryCompanyId)?.name ?: ""
        info.driverType = driver.type
        info.profileInfo = profileOf(driver)
        return ok(info)
    }

    private fun loginFailure(driverId: String, message: String): Answer {
        val info = DBDriverInfo(driverId)
        info.success = false
        info.messages = message
        return ok(info)
    }

    // POST /api/oc-driver/login/: OCDriverLoginRequest -> OCDriverInfo (OCDriverLoginMapper: success=false + messages,
    // or success with lastAssignment.isShiftEnded == 1 for a shift that has ended)
    private fun ocLogin(call: Call): Answer {
        val request = call.body(OCDriverLoginRequest::class.java)
        val state = call.state
        val answer = BackendServer.gson.toJsonTree(OCDriverInfo()).asJsonObject
        answer.addProperty("success", false)
        if (state.company(request.deliveryCompaniesId) == null) return Answer(200, answer.apply { addProperty("messages", "Invalid delivery company") })
        val driver = state.ocDriver(request.deliveryCompaniesId, request.tractorNo)
            ?: return Answer(200, answer.apply { addProperty("messages", "Invalid Truck Number") })
        if (digits(driver.mobileNo) != digits(request.mobileNo)) return Answer(200, answer.apply { addProperty("messages", "Invalid Mobile Number") })
        val last = state.ocLegsOf(driver).lastOrNull()
        val lastAssignment = OCDriverInfo.LastAssignment(
            ocOrderId = last?.ocOrderId,
            sandTicketId = last?.sandTicketId,
            tractorNo = driver.truckNo,
            trailerNo = last?.trailerNo ?: driver.trailerNo,
            orderStatus = last?.orderStatus,
            remainingHos = driver.remainingHos,
            isShiftEnded = if (driver.shiftEnded()) 1 else 0,
            shiftEndTime = driver.shiftEnd.toString()
        )
        answer.addProperty("success", true)
        answer.add("lastAssignment", BackendServer.gson.toJsonTree(lastAssignment))
        return Answer(200, answer)
    }

    // GET sandwater/api.do?req_type=driverProfile&driverShiftScheduleId= -> DriverProfile (DriverProfileMapper)
    private fun driverProfile(call: Call): Answer {
        val driver = call.session!!.driver
        val response = DriverProfile()
        if (call.query["driverShiftScheduleId"] != driver.shiftScheduleId) {
            response.success = false
            response.messages = "Invalid driver shift schedule id"
            return ok(response)
        }
        response.success = true
        response.driverProfile = profileOf(driver)
        return ok(response)
    }

    private fun profileOf(driver: CmsDriver) = ProfileInfo(driver.driverName, driver.driverId).apply {
        cardNo = driver.driverId
        scheduleStart = driver.shiftStart.toString()
        scheduleEnd = driver.shiftEnd.toString()
        costCenter = driver.costCtCode
    }

    // POST sandwater/api.do?req_type=listAssignments: AssignmentsListRequest -> AssignmentList (WellRepository.fetchAssignments:
    // success=false + messages; app.assignment.update.AssignmentListConsumer shows discardMessage)
    private fun listAssignments(call: Call): Answer {
        val request = call.body(AssignmentsListRequest::class.java)
        val state = call.state
        val driver = call.session!!.driver
        val response = AssignmentList()
        if (request.driverShiftScheduleId != driver.shiftScheduleId || request.cardNo != driver.driverId) {
            response.success = false
            response.messages = "Invalid driver shift schedule id"
            return ok(response)
        }
        val offline: List<DBAssignment>? = request.offlineAssignments
        val discarded = offline.orEmpty().mapNotNull { applyOfflineLeg(state, driver, it) }
        val legs = state.legsOf(driver)
        legs.forEach {
            it.driverName = driver.driverName
            it.cardNo = driver.driverId
        }
        response.success = true
        response.driverName = driver.driverName
        response.assignmentList = legs.toMutableList()
        response.driverShiftScheduleId = driver.shiftScheduleId
        response.cardNo = driver.driverId
        response.enable_driver_geofencing = driver.geofencing
        response.discardMessage = if (discarded.isEmpty()) "" else "Offline updates not applied: " + discarded.joinToString("; ")
        return ok(response)
    }

    /** Puts what the driver did offline into the server's leg; returns why it could not, or null. */
    private fun applyOfflineLeg(state: State, driver: CmsDriver, sent: DBAssignment): String? {
        val leg = state.legsOf(driver).firstOrNull { it.orderLegId == sent.orderLegId }
            ?: return "order leg ${sent.orderLegId} is not assigned to you"
        val originArrive = positive(leg.originArrive) ?: positive(sent.originArrive)
        val destinationArrive = positive(leg.destinationArrive) ?: positive(sent.destinationArrive)
        if (positive(sent.originDeparture) != null && originArrive == null ||
            positive(sent.destinationDeparture) != null && destinationArrive == null)
            return "order leg ${sent.orderLegId}: departure without arrival"
        leg.originArrive = originArrive ?: leg.originArrive
        leg.destinationArrive = destinationArrive ?: leg.destinationArrive
        leg.originDeparture = positive(leg.originDeparture) ?: positive(sent.originDeparture) ?: leg.originDeparture
        leg.destinationDeparture = positive(leg.destinationDeparture) ?: positive(sent.destinationDeparture) ?: leg.destinationDeparture
        if (sent.bolNo.isNotEmpty()) leg.bolNo = sent.bolNo
        if (sent.weight.isNotEmpty()) leg.weight = sent.weight
        if (sent.trailerNo.isNotEmpty() && sent.trailerNo != "TBD") leg.trailerNo = sent.trailerNo
        leg.lastUpdatedTime = maxOf(leg.lastUpdatedTime, sent.lastUpdatedTime, System.currentTimeMillis())
        return null
    }

    // POST /api/oc-driver/assignments/: OCAssignmentRequest -> OCAssignmentList (read as is by
    // app.driver.login.AssignmentListConsumer and AssignmentViewModel.fetchAssignments)
    private fun ocAssignments(call: Call): Answer {
        val request = call.body(OCAssignmentRequest::class.java)
        val state = call.state
        val driver = state.ocDriver(request.deliveryCompaniesId, request.tractorNo)
        if (driver == null) {
            val answer = BackendServer.gson.toJsonTree(OCAssignmentList()).asJsonObject
            answer.addProperty("success", false)
            answer.addProperty("canRequestAssignment", false)
            answer.addProperty("messages", "Invalid Truck Number")
            return Answer(200, answer)
        }
        val offline: List<DBOCAssignment>? = request.offlineAssignments
        offline.orEmpty().forEach { sent ->
            applyOfflineOcLeg(state, driver, sent)?.let { println("[backend] offline OC leg not applied: $it") }
        }
        val company = state.company(driver.deliveryCompanyId)
        val legs = state.ocLegsOf(driver)
        legs.forEach {
            it.shiftEndTime = driver.shiftEnd.toString()
            it.remainingHos = driver.remainingHos.toString()
            it.deliveryCompaniesName = company?.name ?: ""
        }
        val response = OCAssignmentList()
        response.success = true
        response.canRequestAssignment = legs.none { it.orderStatus != "Declined" && !ocLegCompleted(it) }
        // a request already sent stays pending until the carrier assigns an order (OcDashboardEndpoints.requestAssignment)
        if (state.ocAssignmentRequests.any { it.deliveryCompanyId == driver.deliveryCompanyId && State.sameTruck(it.truckNo, driver.truckNo) }) response.canRequestAssignment = false
        response.assignmentList = legs.toList()
        return ok(response)
    }

    private fun applyOfflineOcLeg(state: State, driver: OcDriver, sent: DBOCAssignment): String? {
        val leg = state.ocLegsOf(driver).firstOrNull { it.ocOrderId == sent.ocOrderId }
            ?: return "order ${sent.ocOrderId} is not assigned to truck ${driver.truckNo}"
        val originArrive = positive(leg.originArriveTime) ?: positive(sent.originArriveTime)
        val destinationArrive = positive(leg.destinationArriveTime) ?: positive(sent.destinationArriveTime)
        if (positive(sent.originDepartureTime) != null && originArrive == null ||
            positive(sent.destinationDepartureTime) != null && destinationArrive == null)
            return "order ${sent.ocOrderId}: departure without arrival"
        leg.originArriveTime = originArrive ?: leg.originArriveTime
        leg.destinationArriveTime = destinationArrive ?: leg.destinationArriveTime
        leg.originDepartureTime = positive(leg.originDepartureTime) ?: positive(sent.originDepartureTime) ?: leg.originDepartureTime
        leg.destinationDepartureTime = positive(leg.destinationDepartureTime) ?: positive(sent.destinationDepartureTime) ?: leg.destinationDepartureTime
        if (!sent.orderBol.isNullOrEmpty()) leg.orderBol = sent.orderBol
        if (!sent.orderWeight.isNullOrEmpty()) leg.orderWeight = sent.orderWeight
        if (sent.trailerNo.isNotEmpty()) leg.trailerNo = sent.trailerNo
        leg.lastUpdatedTime = maxOf(leg.lastUpdatedTime ?: 0L, sent.lastUpdatedTime ?: 0L, System.currentTimeMillis())
        return null
    }

    private fun ocLegCompleted(leg: DBOCAssignment) =
        listOf(leg.originArriveTime, leg.originDepartureTime, leg.destinationArriveTime, leg.destinationDepartureTime).all { positive(it) != null }

    // POST api/notification/register-token/: RegistrationRequest -> RegistrationResponse (RegistrationResponseMapper:
    // Success=false + Message). userId is a CMS driver's shift schedule id (needs its session) or an OC driver's mobile number.
    private fun registerToken(call: Call): Answer {
        val request = call.body(RegistrationRequest::class.java)
        val state = call.state
        val receiverId = request.receiverId.orEmpty()
        val userId = request.userId.orEmpty()
        if (receiverId.isBlank()) return registration(false, "ReceiverId is required")
        val cms = state.cmsDriverByShift(userId)
        if (cms != null) {
            val session = call.session ?: return sessionExpired()
            if (session.driver !== cms) return registration(false, "UserId does not match the logged-in driver")
        } else if (state.ocDrivers.none { digits(it.mobileNo) == digits(userId) && userId.isNotBlank() }) {
            return registration(false, "Unknown UserId")
        }
        state.pushTokens[receiverId] = PushToken(receiverId, request.deviceId.orEmpty(), userId)
        return registration(true, "Token registered")
    }

    // POST /api/notification/unregister-token/: UnregisterTokenRequest -> RegistrationResponse (logout; the app ignores the answer)
    private fun unregisterToken(call: Call): Answer {
        val request = call.body(UnregisterTokenRequest::class.java)
        val state = call.state
        val token = state.pushTokens[request.ReceiverId] ?: return registration(false, "Token not registered")
        if (token.deviceId.isNotEmpty() && request.DeviceId.isNotEmpty() && token.deviceId != request.DeviceId)
            return registration(false, "Token registered for another device")
        state.pushTokens.remove(request.ReceiverId)
        return registration(true, "Token unregistered")
    }

    private fun registration(success: Boolean, message: String): Answer {
        val response = RegistrationResponse()
        response.success = success
        response.message = message
        return ok(response)
    }

    // POST api/chat/user/: GetPNChannelRequest -> GetPNChannelResponse (GetPNChannelResponseMapper: success=false + message).
    // CMS: driverShiftScheduleId (+ its session) and tractorNo; OC: deliveryCompanyId + tractorNo (+ one of its ocOrderIds).
    private fun chatChannel(call: Call): Answer {
        val request = call.body(GetPNChannelRequest::class.java)
        val state = call.state
        if (request.userType != "Driver") return chat(false, "Unknown user type")
        val shiftId = request.driverShiftScheduleId.orEmpty()
        if (shiftId.isNotEmpty()) {
            val driver = state.cmsDriverByShift(shiftId) ?: return chat(false, "Invalid driver shift schedule id")
            val session = call.session ?: return sessionExpired()
            if (session.driver !== driver) return chat(false, "Driver shift does not match the logged-in driver")
            if (!State.sameTruck(driver.truckNo, request.tractorNo)) return chat(false, "Invalid Truck Number")
            return chat(true, "", driver.chatChannelId, driver.chatSendAs)
        }
        val driver = state.ocDriver(request.deliveryCompanyId, request.tractorNo) ?: return chat(false, "Invalid Truck Number")
        val orderId = request.ocOrderId.orEmpty()
        if (orderId.isNotEmpty() && state.ocLegsOf(driver).none { it.ocOrderId == orderId }) return chat(false, "Invalid order id")
        return chat(true, "", driver.chatChannelId, driver.chatSendAs)
    }

    private fun chat(success: Boolean, message: String, channelId: String? = null, sendAs: String? = null): Answer {
        val response = GetPNChannelResponse()
        response.success = success
        response.message = message
        if (success) response.result = GetPNChannelResponse.PNChannel().apply {
            this.channelId = channelId
            this.sendAs = sendAs
        }
        return ok(response)
    }

    private fun positive(value: Long?): Long? = value?.takeIf { it > 0 }

    private fun digits(phone: String?): String = phone.orEmpty().filter { it.isDigit() }
}
