/*
 * Gives the repository classes extension members that reach Room models and DAOs: offline flags,
 * the assignment list, the ETA message, and preloading, licence and driver queries and inserts.
 * Apart from the two list inserts, each one passes its arguments on unchanged and returns the
 * target's result. The two list inserts take untyped lists and keep only the elements of the
 * entity type. Any other element is dropped without an error.
 */
package app.driver.offline

import app.data.dao.DriverInfoDao
import app.data.dao.LicenseNumberDao
import app.data.dao.PreloadingDao
import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import io.reactivex.Single

// Members of the models and DAOs under the names the repository classes of this package use for them.

internal var DBAssignment.offline: Boolean
    get() = isOffline
    set(value) {
        isOffline = value
    }

/**
 * Same mapping for OC assignments, which keep their own isOffline flag.
 */
internal var DBOCAssignment.offline: Boolean
    get() = isOffline
    set(value) {
        isOffline = value
    }

/**
 * Exposes the repository's TAG through a getter-style call.
 */
internal fun DriverRepository.getTAG(): String = TAG

internal fun AssignmentList.getAssignmentList(): List<DBAssignment> = assignmentList

internal fun AssignmentList.setAssignmentList(list: List<DBAssignment>) {
    assignmentList = list
}

internal fun WellETAResponse.getMessage(): String? = message

internal fun PreloadingDao.insertYardMineDetails(details: YardMineDetails) = insertYardMine(details)

/** The empty slots handed over as a list of Any (EmptySlotPresenter.saveEmptySlots). */
internal fun PreloadingDao.insertEmptySlots(list: List<Any>) = insertEmptySlots(list.filterIsInstance<EmptySlotDetails>())

/** The licence-number statuses handed over as an ArrayList<Any> (ArrayListUpdateTask). */
internal fun LicenseNumberDao.insertAll(list: ArrayList<Any>) = insertAll(list.filterIsInstance<LicenseNumberSubmitStatus>())

/**
 * The four login values go to getByTractorAndMobile in the same order. The result is a nullable
 * Single, so callers must check for null before subscribing.
 */
internal fun DriverInfoDao.getByLoginDetails(tractorNo: String?, deliveryCompaniesId: String?, deliveryCompanyName: String?, mobileNo: String?): Single<DBDriverInfo>? =
    getByTractorAndMobile(tractorNo, deliveryCompaniesId, deliveryCompanyName, mobileNo)

internal fun PreloadingDao.fetchYardMineDetails(cardNo: String?): YardMineDetails? = getYardMine(cardNo)

internal fun PreloadingDao.fetchEmptySlotDetails(): List<EmptySlotDetails> = getEmptySlots()

/**
 * The list's element type allows null entries, so readers must skip them.
 */
internal fun PreloadingDao.fetchPreloadingAssignments(): List<PreloadingAssignment?> = getAssignments()

/**
 * Passes all eight values unchanged and in order to insertAssignment, with isSynced as an Int.
 */
internal fun PreloadingDao.insertEmptySlotDetails(bol: String?, startTime: String?, endTime: String?, parkingSlot: String?, weight: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?) =
    insertAssignment(bol, startTime, endTime, parkingSlot, weight, isSynced, inboundOrderLegId, outboundOrderLegId)
