// Repository, state and error calls under the names the CMS dashboard's consumers use.
package app.assignment.update

import androidx.lifecycle.MutableLiveData
import app.division.Event
import app.driver.offline.DriverRepository
import app.driver.offline.WellRepository
import app.util.ErrorHandler
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails

/** The truck-update answer (after a BOL) needs nothing more than a successful call. */
typealias TruckUpdateResponseConsumer = SkynetResponseConsumer

/** The shared repository (same as [WellRepository.getInstance]). */
internal val WellRepository.Companion.instance: WellRepository get() = getInstance()

/** Keeps [assignment] in Room marked as waiting (true) or not (false) for the next assignment fetch. */
internal fun DriverRepository.setAssignmentOfflineSync(assignment: DBAssignment, offline: Boolean) =
    updateAssignmentOffline(assignment, offline)

/** Same as [setAssignmentOfflineSync]. */
internal fun DriverRepository.updateAssignment(assignment: DBAssignment, offline: Boolean) =
    updateAssignmentOffline(assignment, offline)

/** Stores the server's legs and a licence number status row for each. */
internal fun DriverRepository.submitLicenseStatuses(assignments: List<DBAssignment>) = setLicenseSubmitStatus(assignments)

/** Keeps the yard slot of a leg's trailer (shown on the leg's row). */
internal fun DriverRepository.insertOccupiedSlotDetails(details: OccupiedSlotDetails) {
    // With no yardDao the slot details are dropped without an error, and the leg's row has no slot
    // to show.
    yardDao?.insert(details)
}

/**
 * Reads and writes the same licenseNumberError property, so either name gives the same value.
 */
internal var LicenseNumberSubmitStatus.isLicenseNumberError: Boolean
    get() = licenseNumberError
    set(value) {
        // Changes this object only. Whether Room sees the change depends on the row being written
        // again.
        licenseNumberError = value
    }

/**
 * Reads and writes the same isLicenseNumberSubmitted property, so either name gives the same
 * value.
 */
internal var LicenseNumberSubmitStatus.licenseNumberSubmitted: Boolean
    get() = isLicenseNumberSubmitted
    set(value) {
        isLicenseNumberSubmitted = value
    }

/** Posts [error] (its localized message) as the view model's error event. */
internal fun MutableLiveData<Event<Exception>>.reportLocalizedError(error: Throwable) = ErrorHandler.postError(error, this)
