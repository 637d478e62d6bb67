// The stand-in backend's data: seeded from seed.json (see BackendServer), changed by the requests.
// App records (assignments, companies, wells...) are the app's own model classes; the rest are the server's own.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.room.model.DBSandType
import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import java.util.UUID

/** A CMS driver ("type" CMS or pre-loading): logs in with driver id + truck number. Shift times are epoch millis. */
class CmsDriver(
    val driverId: String = "",
    var truckNo: String = "",
    var driverName: String = "",
    var deliveryCompanyId: String = "",
    var costCtCode: String = "",
    var type: String = "CMS",
    var shiftScheduleId: String = "",
    var shiftStart: Long = 0,
    var shiftEnd: Long = 0,
    var geofencing: Boolean = true,
    var chatChannelId: String = "",
    var chatSendAs: String = ""
) {
    fun shiftEnded(now: Long = System.currentTimeMillis()) = now >= shiftEnd
}

/** An OC (carrier) driver: logs in with delivery company + truck number + mobile number. */
class OcDriver(
    var deliveryCompanyId: String = "",
    var truckNo: String = "",
    var mobileNo: String = "",
    var driverName: String = "",
    var trailerNo: String = "",
    var shiftEnd: Long = 0,
    var remainingHos: Double = 0.0,
    var chatChannelId: String = "",
    var chatSendAs: String = ""
) {
    fun shiftEnded(now: Long = System.currentTimeMillis()) = now >= shiftEnd

    /** The disclaimer answer the driver last posted (1 accepted, 0 rejected), null before any. */
    var disclaimerStatus: Int? = null
    /** The last position the driver sent for an order (OC location update). */
    var lastPosition: OcPosition? = null
}

/** A position an OC driver sent for one of their orders. */
class OcPosition(val ocOrderId: String, val latitude: String, val longitude: String, val speed: Int?, val time: Long)

/** An OC driver's request for a new assignment, still open until the carrier assigns an order. */
class OcAssignmentRequest(val deliveryCompanyId: String, val truckNo: String, val mobileNo: String, val time: Long)

/** A logged-in CMS session: the sandman-token and the Skynet bearer token handed out by one login. */
class Session(val driver: CmsDriver, val sandmanToken: String, val skynetToken: String)

class PushToken(val receiverId: String, var deviceId: String, var userId: String)

class PoNumber(val mineId: String = "", val sandTypeId: String = "", var poNumber: String = "")

/** A trailer's load status a driver reported at a yard (POST /api/trailer/{trailer_no}/update-status/). */
class TrailerStatusReport(val trailerNo: String, val status: String, val yardName: String, val orderLegId: String,
                          val destinationEventType: String, val time: Long)

/** What a truck reported to the maps service: TRUCK_ARRIVED / TRUCK_DEPARTED at a location, or a load status (truck-update). */
class TruckEvent(val truckNo: String, val trailerNo: String, val action: String, val actionType: String, val orderLegId: String?,
                 val ocOrderId: String?, val locationCode: String?, val time: Long)

/** A truck position the app's background tracker sent (add_tractor_location_details or the CMS update-location);
 *  driverId and driverShiftScheduleId are empty for an OC driver. */
class TruckLocation(val truckNo: String, val driverId: String, val driverShiftScheduleId: String, val latitude: Double,
                    val longitude: Double, val deviceId: String, val time: Long)

/** A yard with parking slots (State.slots carry its id). */
class Yard(val yardId: Int = 0, val yardCode: String = "", val yardName: String = "")

/** A pre-loading tractor's configuration: the mine it loads at and the yard it parks the loaded trailers in. */
class PreloadingTractor(
    val truckNo: String = "",
    val tractorProfileId: Int = 0,
    val tractorNumber: Int = 0,
    val mineId: Int = 0,
    val mineCode: String = "",
    val mineName: String = "",
    val yardId: Int = 0
)

class State {
    val deliveryCompanies = mutableListOf<DBDeliveryCompany>()
    val cmsDrivers = mutableListOf<CmsDriver>()
    val ocDrivers = mutableListOf<OcDriver>()
    /** CMS legs; each carries its driver's driverShiftScheduleId and tractorNo. */
    val assignments = mutableListOf<DBAssignment>()
    val ocAssignments = mutableListOf<DBOCAssignment>()
    /** Open assignment requests of OC drivers (POST .../request-assignment/). */
    val ocAssignmentRequests = mutableListOf<OcAssignmentRequest>()
    /** By well id. */
    val wells = mutableMapOf<String, Well>()
    val divisions = mutableListOf<DivisionList>()
    val wellPdfs = mutableListOf<WellPdfList>()
    val yardLabels = mutableListOf<LabelData>()
    val mineLabels = mutableListOf<LabelData>()
    /** Labels of type "facility" (AppConstants.LABEL_TYPE_SECONDARY): the Disposals tab's sites. */
    val facilityLabels = mutableListOf<LabelData>()
    /** Name of the current procedure document (req_type=procedure, CmProcedurePdfServlet). */
    var procedureFile = ""
    /** PDF bodies served once, instead of the generated ones: by well id, and "procedure" (tests: a broken transfer). */
    val pdfFiles: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()
    /** Each PDF served, in order: "well:<id>" or "procedure". */
    val pdfDownloads: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    val sandTypes = mutableListOf<DBSandType>()
    val poNumbers = mutableListOf<PoNumber>()
    /** Licence plate number of each trailer, by trailer number (validate-license-number). */
    val trailerLicenses = mutableMapOf<String, String>()
    /** Trailer load statuses reported at yards, in order. */
    val trailerStatuses = mutableListOf<TrailerStatusReport>()
    /** Truck arrival/departure and load status reports, in order. */
    val truckEvents = mutableListOf<TruckEvent>()
    /** Truck positions sent by the location tracker, in order. */
    val truckLocations: MutableList<TruckLocation> = java.util.concurrent.CopyOnWriteArrayList()
    val trailers = mutableListOf<EmptyTrailerDetails>()
    /** Yard slots; an empty slot has TrailerNumber "". */
    val slots = mutableListOf<OccupiedSlotDetails>()
    val yards = mutableListOf<Yard>()
    val preloadingTractors = mutableListOf<PreloadingTractor>()
    /** Pre-loading orders (the app's model; id stays 0); an ongoing one has no EndTime. */
    val preloadingOrders = mutableListOf<PreloadingAssignment>()
    /** Orders made offline and synced, by "<DriverShiftScheduleId>/<OfflineReferenceId>" (a resent sync finds them). */
    val preloadingOfflineOrders = mutableMapOf<String, PreloadingAssignment>()
    /** The last order leg id handed out (each pre-loading order takes an inbound and an outbound leg). */
    var lastOrderLegId = 9000L
    /** Scorecards by driver id: {"Result": [payroll periods, oldest first]} in DriverScoreCardResponse's shape. */
    val scorecards = mutableMapOf<String, JsonObject>()
    /** Live sessions by sandman-token. */
    val sessions = mutableMapOf<String, Session>()
    /** Registered push tokens by receiver id (the FCM token). */
    val pushTokens = mutableMapOf<String, PushToken>()
    /** Each request answered, in order: "METHOD /path" (+ "?req_type=x" for sandwater/api.do). */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun company(id: String?): DBDeliveryCompany? = deliveryCompanies.firstOrNull { it.deliveryCompanyId == id }

    fun cmsDriver(driverId: String?): CmsDriver? = cmsDrivers.firstOrNull { it.driverId == driverId?.trim() }

    fun cmsDriverByShift(shiftScheduleId: String?): CmsDriver? = cmsDrivers.firstOrNull { it.shiftScheduleId == shiftScheduleId }

    fun ocDriver(companyId: String?, truckNo: String?): OcDriver? =
        ocDrivers.firstOrNull { it.deliveryCompanyId == companyId && sameTruck(it.truckNo, truckNo) }

    fun legsOf(driver: CmsDriver): List<DBAssignment> = assignments.filter { it.driverShiftScheduleId == driver.shiftScheduleId }

    fun ocLegsOf(driver: OcDriver): List<DBOCAssignment> =
        ocAssignments.filter { it.deliveryCompaniesId == driver.deliveryCompanyId && sameTruck(it.tractorNo, driver.truckNo) }

    /** A new session for [driver]; earlier ones stay valid until their shift ends or [expireSessions]. */
    fun openSession(driver: CmsDriver): Session {
        val session = Session(driver, UUID.randomUUID().toString(), UUID.randomUUID().toString())
        sessions[session.sandmanToken] = session
        return session
    }

    /** The live session of a sandman-token, or null (unknown, expired, or its driver's shift has ended). */
    fun sessionByToken(token: String?): Session? = live(sessions[token])

    fun sessionBySkynetToken(token: String?): Session? = live(sessions.values.firstOrNull { it.skynetToken == token })

    /** Makes every handed-out token stale (as a server-side session timeout would). */
    fun expireSessions() = sessions.clear()

    private fun live(session: Session?): Session? {
        if (session != null && session.driver.shiftEnded()) {
            sessions.remove(session.sandmanToken)
            return null
        }
        return session
    }

    companion object {
        fun sameTruck(a: String?, b: String?) = a != null && b != null && a.trim().equals(b.trim(), ignoreCase = true)

        /** Builds the state from seed.json's text; shift times there are minutes from now. */
        fun seeded(json: String, gson: Gson, now: Long = System.currentTimeMillis()): State {
            val seed = gson.fromJson(json, Seed::class.java)
            val state = State()
            state.deliveryCompanies += seed.deliveryCompanies
            seed.cmsDrivers.forEach {
                state.cmsDrivers += CmsDriver(it.driverId, it.truckNo, it.driverName, it.deliveryCompanyId, it.costCtCode, it.type,
                    it.shiftScheduleId, now + it.shiftStartMinutes * 60_000L, now + it.shiftEndMinutes * 60_000L, it.geofencing,
                    it.chatChannelId, it.chatSendAs)
            }
            seed.ocDrivers.forEach {
                state.ocDrivers += OcDriver(it.deliveryCompanyId, it.truckNo, it.mobileNo, it.driverName, it.trailerNo,
                    now + it.shiftEndMinutes * 60_000L, it.remainingHos, it.chatChannelId, it.chatSendAs)
            }
            state.assignments += seed.assignments
            state.ocAssignments += seed.ocAssignments
            state.wells += seed.wells
            state.divisions += seed.divisions
            state.wellPdfs += seed.wellPdfs
            state.yardLabels += seed.yardLabels
            state.mineLabels += seed.mineLabels
            state.facilityLabels += seed.facilityLabels
            state.procedureFile = seed.procedureFile
            state.sandTypes += seed.sandTypes
            state.poNumbers += seed.poNumbers
            state.trailerLicenses += seed.trailerLicenses
            state.trailers += seed.trailers
            state.slots += seed.slots
            state.yards += seed.yards
            state.preloadingTractors += seed.preloadingTractors
            state.scorecards += seed.scorecards
            return state
        }
    }

    /** seed.json's shape. */
    private class Seed {
        var deliveryCompanies: List<DBDeliveryCompany> = listOf()
        var cmsDrivers: List<CmsDriverSeed> = listOf()
        var ocDrivers: List<OcDriverSeed> = listOf()
        var assignments: List<DBAssignment> = listOf()
        var ocAssignments: List<DBOCAssignment> = listOf()
        var wells: Map<String, Well> = mapOf()
        var divisions: List<DivisionList> = listOf()
        var wellPdfs: List<WellPdfList> = listOf()
        var yardLabels: List<LabelData> = listOf()
        var mineLabels: List<LabelData> = listOf()
        var facilityLabels: List<LabelData> = listOf()
        var procedureFile = ""
        var sandTypes: List<DBSandType> = listOf()
        var poNumbers: List<PoNumber> = listOf()
        var trailerLicenses: Map<String, String> = mapOf()
        var trailers: List<EmptyTrailerDetails> = listOf()
        var slots: List<OccupiedSlotDetails> = listOf()
        var yards: List<Yard> = listOf()
        var preloadingTractors: List<PreloadingTractor> = listOf()
        var scorecards: Map<String, JsonObject> = mapOf()
    }

    private class CmsDriverSeed {
        var driverId = ""
        var truckNo = ""
        var driverName = ""
        var deliveryCompanyId = ""
        var costCtCode = ""
        var type = "CMS"
        var shiftScheduleId = ""
        var shiftStartMinutes = 0L
        var shiftEndMinutes = 0L
        var geofencing = true
        var chatChannelId = ""
        var chatSendAs = ""
    }

    private class OcDriverSeed {
        var deliveryCompanyId = ""
        var truckNo = ""
        var mobileNo = ""
        var driverName = ""
        var trailerNo = ""
        var shiftEndMinutes = 0L
        var remainingHos = 0.0
        var chatChannelId = ""
        var chatSendAs = ""
    }
}
