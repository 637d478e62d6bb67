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
}

/** A logged-in CMS session: the sandman-token and the Skynet bearer token handed out by one login. */
class Session(val driver: CmsDriver, val sandmanToken: String, val skynetToken: String)

class PushToken(val receiverId: String, var deviceId: String, var userId: String)

class PoNumber(val mineId: String = "", val sandTypeId: String = "", var poNumber: String = "")

class State {
    val deliveryCompanies = mutableListOf<DBDeliveryCompany>()
    val cmsDrivers = mutableListOf<CmsDriver>()
    val ocDrivers = mutableListOf<OcDriver>()
    /** CMS legs; each carries its driver's driverShiftScheduleId and tractorNo. */
    val assignments = mutableListOf<DBAssignment>()
    val ocAssignments = mutableListOf<DBOCAssignment>()
    /** By well id. */
    val wells = mutableMapOf<String, Well>()
    val divisions = mutableListOf<DivisionList>()
    val wellPdfs = mutableListOf<WellPdfList>()
    val yardLabels = mutableListOf<LabelData>()
    val mineLabels = mutableListOf<LabelData>()
    val sandTypes = mutableListOf<DBSandType>()
    val poNumbers = mutableListOf<PoNumber>()
    val trailers = mutableListOf<EmptyTrailerDetails>()
    /** Yard slots; an empty slot has TrailerNumber "". */
    val slots = mutableListOf<OccupiedSlotDetails>()
    /** Scorecard answers by driver id, as the scorecard endpoint returns them. */
    val scorecards = mutableMapOf<String, JsonObject>()
    /** Live sessions by sandman-token. */
    val sessions = mutableMapOf<String, Session>()
    /** Registered push tokens by receiver id (the FCM token). */
    val pushTokens = mutableMapOf<String, PushToken>()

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
            state.sandTypes += seed.sandTypes
            state.poNumbers += seed.poNumbers
            state.trailers += seed.trailers
            state.slots += seed.slots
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
        var sandTypes: List<DBSandType> = listOf()
        var poNumbers: List<PoNumber> = listOf()
        var trailers: List<EmptyTrailerDetails> = listOf()
        var slots: List<OccupiedSlotDetails> = listOf()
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
