// Java-style accessors and small helpers under the names the CMS dashboard's row code calls them by.
package app.assignment.ui

import androidx.lifecycle.MutableLiveData
import app.data.dao.AssignmentDao
import app.driver.offline.DriverRepository
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBSandType
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails

/**
 * Each getter returns its field as it is, so a nullable field stays nullable (String? or Long?)
 * and the row code calling it must handle null, while the non-null String and Boolean fields pass
 * straight through.
 */
internal fun DBAssignment.getDestinationAssignment(): Boolean = destinationAssignment
internal fun DBAssignment.getDestinationLocationName(): String = destinationLocationName
internal fun DBAssignment.getDestinationLocationType(): String = destinationLocationType
internal fun DBAssignment.getDestinationLocationPdfUrl(): String = destinationLocationPdfUrl
internal fun DBAssignment.getDestinationLeaseLat(): String? = destinationLeaseLat
internal fun DBAssignment.getDestinationEvent(): String = destinationEvent
internal fun DBAssignment.getDestinationEventName(): String = destinationEventName
internal fun DBAssignment.getDestinationFracCrew(): String? = destinationFracCrew
/**
 * Arrive and departure times come back as nullable Long; a leg with no stored time yields null
 * here rather than zero.
 */
internal fun DBAssignment.getDestinationArrive(): Long? = destinationArrive
internal fun DBAssignment.getDestinationDeparture(): Long? = destinationDeparture
internal fun DBAssignment.getOriginLocationName(): String = originLocationName
internal fun DBAssignment.getOriginLocationType(): String = originLocationType
internal fun DBAssignment.getOriginLocationLat(): String? = originLocationLat
internal fun DBAssignment.getOriginEvent(): String = originEvent
internal fun DBAssignment.getOriginEventName(): String = originEventName
internal fun DBAssignment.getOriginArrive(): Long? = originArrive
internal fun DBAssignment.getOriginDeparture(): Long? = originDeparture
internal fun DBAssignment.getTractorNo(): String = tractorNo
internal fun DBAssignment.getTrailerNo(): String = trailerNo
internal fun DBAssignment.getTrailerPickupType(): String? = trailerPickupType
/**
 * The same name exists for DBSandType below; the receiver type decides which one runs, so a leg's
 * id and a sand type's id read alike in the row code.
 */
internal fun DBAssignment.getSandTypeId(): String = sandTypeId
internal fun DBAssignment.getWeight(): String = weight
internal fun DBAssignment.getBolNo(): String = bolNo
internal fun DBAssignment.getEtaToDestination(): String? = etaToDestination
internal fun DBAssignment.getWellAppointmentTime(): String? = wellAppointmentTime
internal fun DBAssignment.getMinePoNumber(): String? = minePoNumber

/**
 * These setters change only the object in memory; Room keeps the old values until the leg is
 * written back, for example through DriverRepository.refresh below.
 */
internal fun DBAssignment.setWeight(weight: String) {
    this.weight = weight
}

internal fun DBAssignment.setBolNo(bolNo: String) {
    this.bolNo = bolNo
}

/**
 * The number goes into nextAssignmentTrailorNumber, not trailerNo, so getTrailerNo still returns
 * the leg's current trailer after this call.
 */
internal fun DBAssignment.setNextAssignmentTrailorNumber(trailerNo: String) {
    nextAssignmentTrailorNumber = trailerNo
}

internal fun DBDriverInfo.getSandTypes(): List<DBSandType> = sandTypes
internal fun DBSandType.getSandTypeId(): String = sandTypeId
internal fun DBSandType.getSandTypeName(): String = sandTypeName

/** The driver's legs in Room, as LiveData (DashboardFragment.loadDriverInfo). */
internal fun AssignmentDao.getDriverAssignments(cardNo: String?, driverShiftScheduleId: String?) =
    observeAssignments(cardNo ?: "", driverShiftScheduleId ?: "")

/** The yard slot Room keeps for [trailerNo] (synced from api/yard/slots/), or null. */
internal fun DriverRepository.getYard(trailerNo: String): OccupiedSlotDetails? = yardDao?.getSlot(trailerNo)

/** Writes [assignment] back to Room; the dashboard's list observes the table. */
internal fun DriverRepository.refresh(assignment: DBAssignment) {
    // assignmentDao is nullable; when it is null the insert is skipped without error, nothing is
    // stored and the observed list does not change.
    assignmentDao?.insert(assignment)
}

/**
 * Sets value directly, so this must run on the main thread, because LiveData's setValue throws on
 * any other thread.
 */
internal fun <T> MutableLiveData<T>.update(value: T) {
    this.value = value
}

/** The old stdlib name the row code uses. */
internal fun String.toLowerCase(): String = lowercase()
