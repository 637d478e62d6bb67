/*
 * Turns a driver's raw assignment rows into the ordered list of stops the app works through, and
 * answers status questions about each stop. splitAssignmentLegs keeps only one truck's rows and
 * links non-billable legs to the billable legs beside them through
 * populateAutoSyncAssignmentDetails. It then emits each leg as an origin entry and, when the leg
 * has a destination, a cloned destination entry; destinationAssignment tells the two apart.
 * getNextAssignment and getNextAssignmentPosition scan that list with isNextAssignment, which also
 * writes the chosen leg's orderLegId to PrefsStore and sets AppState.currentAssignment, so calling
 * them changes shared state. The remaining checks read timestamps, trailer, BOL and license fields
 * of one entry, and logLocationEvents sends analytics for a stop.
 */
package com.lorvarix.driver.webservice.driver

import android.text.TextUtils
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import app.state.AppState
import app.constants.AppConstants
import app.log.AnalyticsLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import java.util.Locale

/**
 * Holds no state of its own; the functions work on the DBAssignment objects passed in, and several
 * of them change those objects in place.
 */
object DriverAssignmentUtils {

    /**
     * Returns assignments for a particular truck number
     */
    private fun filterAssignmentsByTruckNumber(
        truckNumber: String,
        assignmentList: List<DBAssignment>?
    ): List<DBAssignment> {
        // A null or empty input yields an empty list. Matching uses exact string equality on
        // tractorNo, with no trimming or case folding, and input order is kept.
        val list = ArrayList<DBAssignment>()
        if (assignmentList?.isNotEmpty() == true) {
            for (assignment in assignmentList) {
                if (assignment.tractorNo == truckNumber) {
                    list.add(assignment)
                }
            }
        }
        return list
    }

    /**
     * Tells whether the side that an entry stands for has both an arrive and a depart time: origin
     * times for an origin entry, destination times for a destination entry. Null counts as -1, so
     * a missing time, like zero, means not done.
     */
    private fun isPrevAssignmentCompleted(prevAssignment: DBAssignment): Boolean {
        if (!prevAssignment.destinationAssignment) {
            if ((prevAssignment.originArrive
                    ?: -1L) > 0 && (prevAssignment.originDeparture ?: -1L) > 0
            ) {
                return true
            }
        } else {
            if ((prevAssignment.destinationArrive
                    ?: -1L) > 0 && (prevAssignment.destinationDeparture ?: -1L) > 0
            ) {
                return true
            }
        }
        return false
    }

    private fun populateAutoSyncAssignmentDetails(assignments: List<DBAssignment>): List<DBAssignment> {
        // Changes the given legs in place and returns the same list. Neighbours are taken by list
        // position, so the links depend on the order of the input.
        for (index in 0 until assignments.size) {
            val prevAssignment =
                if (index > 0) assignments[index - 1] else null

            val nextAssignment =
                if (index < assignments.size - 1) assignments[index + 1] else null

            val currentAssignment = assignments[index]
            // Every entry is treated as an origin entry here; destination entries only appear
            // later, as clones made by splitAssignmentLegs.
            currentAssignment.destinationAssignment = false

            // Matches a non-billable leg that starts where the preceding billable leg ended,
            // compared on both location name and location type.
            if (prevAssignment != null
                && currentAssignment.billable == "N"
                && prevAssignment.billable == "Y"
                && currentAssignment.originLocationName == prevAssignment.destinationLocationName
                && currentAssignment.originLocationType == prevAssignment.destinationLocationType
            ) {

                // The non-billable leg sits between two billable legs. For example, a Y leg ends
                // at X, an N leg runs from X to Z, and a Y leg starts at Z: both neighbours get
                // the N leg's orderLegId and their complete flags.
                if (nextAssignment != null && nextAssignment.billable == "Y" &&
                    currentAssignment.destinationLocationName == nextAssignment.originLocationName
                    && currentAssignment.destinationLocationType
                    == nextAssignment.originLocationType
                ) {
                    nextAssignment.prevAssignmentOrderLegId = currentAssignment.orderLegId
                    nextAssignment.completePrevAssignment = true

                    prevAssignment.nextAssignmentOrderLegId = currentAssignment.orderLegId
                    prevAssignment.completeNextAssignment = true
                } else {
                    prevAssignment.nextAssignmentOrderLegId = currentAssignment.orderLegId
                    prevAssignment.completeNextAssignment = true

                    // With an undecided trailer, the preceding billable leg asks for the trailer,
                    // also at its destination, and uses the non-billable leg's origin event name
                    // as the pickup type.
                    if (currentAssignment.trailerNo == "TBD") {
                        prevAssignment.showTrailerInput = true
                        prevAssignment.showTrailerInputInDestination = true
                        prevAssignment.trailerPickupType = currentAssignment.originEventName
                    }
                }
            } else if (nextAssignment != null &&
                currentAssignment.destinationLocationName == nextAssignment.originLocationName
                && currentAssignment.destinationLocationType == nextAssignment.originLocationType
                && currentAssignment.billable == "N"
                && nextAssignment.billable == "Y"
            ) {
                // Reached only when the first case failed: a non-billable leg ends where the
                // following billable leg starts, so only the following leg is linked.
                nextAssignment.prevAssignmentOrderLegId = currentAssignment.orderLegId
                nextAssignment.completePrevAssignment = true

                // Here the trailer prompt belongs to the following leg's origin side. That is why
                // showTrailerInputInDestination is false and the pickup type comes from the
                // non-billable leg's destination event.
                if (currentAssignment.trailerNo == "TBD") {
                    nextAssignment.showTrailerInput = true
                    nextAssignment.showTrailerInputInDestination = false
                    nextAssignment.trailerPickupType = currentAssignment.destinationEventName
                }
            }
        }

        return assignments
    }

    /**
     * Builds the entry list for one truck; each leg gives one entry, or two when a cloned
     * destination entry is added. Trace legs A(Y), B(N, from A's destination to C's origin) and
     * C(Y), none completed and all with a destination location. A gives A and its clone, B gives
     * only B with skipAssignment true, and C gives C and its clone: five entries.
     */
    fun splitAssignmentLegs(
        truckNumber: String,
        assignmentList: List<DBAssignment>?
    ): List<DBAssignment> {
        val list = ArrayList<DBAssignment>()
        // Linking runs first, so neighbour links are already set on these objects before the loop
        // below reads them.
        val legs = populateAutoSyncAssignmentDetails(filterAssignmentsByTruckNumber(truckNumber, assignmentList))

        for (index in 0 until legs.size) {

            val prevAssignment =
                if (index > 0) legs[index - 1] else null

            val nextAssignment =
                if (index < legs.size - 1) legs[index + 1] else null

            val currentAssignment = legs[index]
            currentAssignment.destinationAssignment = false

            // A leg with all four timestamps set is kept once, as an origin entry, and its
            // skipAssignment is left as stored.
            if (isAssignmentLegCompleted(currentAssignment)) { //Add this as is
                list.add(currentAssignment)
            } else if (prevAssignment != null && currentAssignment.billable == "N"
                && prevAssignment.billable == "Y"
                && currentAssignment.originLocationName == prevAssignment.destinationLocationName
                && currentAssignment.originLocationType == prevAssignment.destinationLocationType
            ) {
                if (nextAssignment != null && nextAssignment.billable == "Y" &&
                    currentAssignment.destinationLocationName == nextAssignment.originLocationName
                    && currentAssignment.destinationLocationType
                    == nextAssignment.originLocationType
                ) {
                    // A bridging non-billable leg is kept once and marked to be skipped; its
                    // neighbours received its orderLegId during linking.
                    currentAssignment.skipAssignment = true
                    list.add(currentAssignment)
                } else {
                    currentAssignment.skipAssignment = true
                    list.add(currentAssignment)

                    // TextUtils.isEmpty is true for both null and an empty string, so a leg with
                    // no destination location gets no destination entry.
                    if (!TextUtils.isEmpty(currentAssignment.destinationLocation)) {
                        val newAssignment = currentAssignment.clone()
                        // The clone is taken after skipAssignment was set to true on the original,
                        // so its value is set explicitly here rather than taken from whatever
                        // clone copies.
                        newAssignment.skipAssignment = false
                        newAssignment.destinationAssignment = true
                        list.add(newAssignment)
                    }
                }
            } else if (nextAssignment != null &&
                currentAssignment.destinationLocationName == nextAssignment.originLocationName
                && currentAssignment.destinationLocationType == nextAssignment.originLocationType
                && currentAssignment.billable == "N"
                && nextAssignment.billable == "Y"
            ) {
                // A non-billable leg that only leads into a billable leg stays a single,
                // non-skipped entry with no destination clone.
                currentAssignment.skipAssignment = false
                list.add(currentAssignment)
            } else {
                // Ordinary legs, billable ones included, are split into an origin entry and a
                // destination entry.
                currentAssignment.skipAssignment = false
                list.add(currentAssignment)

                if (!TextUtils.isEmpty(currentAssignment.destinationLocation)) {
                    val newAssignment = currentAssignment.clone()
                    newAssignment.destinationAssignment = true
                    newAssignment.skipAssignment = false
                    list.add(newAssignment)
                }
            }
        }
        return list
    }

    /**
     * Returns the current ongoing assignment
     */
    fun getNextAssignment(assignments: List<DBAssignment>): DBAssignment? {
        // Returns the first entry that isNextAssignment accepts, each entry paired with the one
        // before it. An empty list, or a list where every entry is rejected, gives null. Calling
        // this has isNextAssignment's side effects on the accepted entry.
        if (assignments.isEmpty()) {
            return null
        }

        for (index in 0 until assignments.size) {
            val prevAssignment =
                if (index > 0) assignments[index - 1] else null
            val nextAssignment = assignments[index]
            if (isNextAssignment(nextAssignment, prevAssignment)) {
                return nextAssignment
            }
        }
        return null
    }

    /**
     * Does the same scan as getNextAssignment but returns the index. An empty list gives null,
     * while a list with no accepted entry gives assignments.size; three entries whose own sides
     * are all finished give 3.
     */
    fun getNextAssignmentPosition(assignments: List<DBAssignment>): Int? {
        if (assignments.isEmpty()) {
            return null
        }

        for (index in 0 until assignments.size) {
            val prevAssignment =
                if (index > 0) assignments[index - 1] else null
            val nextAssignment = assignments[index]
            if (isNextAssignment(nextAssignment, prevAssignment)) {
                return index
            }
        }
        return assignments.size
    }

    /**
     * Checks only the arrive time of the side this entry stands for. Null maps to -1, so missing
     * and non-positive times both read as not arrived.
     */
    fun isArriveCompleted(assignment: DBAssignment): Boolean {
        if (assignment.destinationAssignment) {
            if ((assignment.destinationArrive ?: -1L) > 0) {
                return true
            }
        } else {
            if ((assignment.originArrive ?: -1L) > 0) {
                return true
            }
        }
        return false
    }

    /**
     * Runs the same test as isPrevAssignmentCompleted but maps null to 0 instead of -1. Only
     * values above zero count, so both give the same result.
     */
    fun isAssignmentCompleted(assignment: DBAssignment): Boolean {
        if (!assignment.destinationAssignment) {
            if ((assignment.originArrive ?: 0) > 0 && (assignment.originDeparture
                    ?: 0) > 0
            ) {
                return true
            }
        }
        if (assignment.destinationAssignment) {
            if ((assignment.destinationArrive ?: 0) > 0 && (assignment.destinationDeparture
                    ?: 0) > 0
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Looks at both sides of the leg regardless of destinationAssignment. splitAssignmentLegs uses
     * it to keep a fully finished leg as a single entry.
     */
    fun isAssignmentLegCompleted(assignment: DBAssignment): Boolean {
        if ((assignment.originArrive ?: 0) > 0 && (assignment.originDeparture
                ?: 0) > 0 && (assignment.destinationArrive ?: 0) > 0 &&
            (assignment.destinationDeparture ?: 0) > 0
        ) {
            return true
        }

        return false
    }

    fun isBolInfoSubmitted(assignment: DBAssignment): Boolean {
        // Both the BOL number and the weight must be non-null and non-empty; a whitespace-only
        // value still counts as present.
        return (!TextUtils.isEmpty(assignment.bolNo) && !TextUtils.isEmpty(assignment.weight))
    }

    fun isDepartCompleted(assignment: DBAssignment): Boolean {
        if (assignment.destinationAssignment) {
            if ((assignment.destinationDeparture ?: -1L) > 0) {
                return true
            }
        } else {
            if ((assignment.originDeparture ?: -1L) > 0) {
                return true
            }
        }
        return false
    }

    fun isEmptyTBD(assignment: DBAssignment): Boolean {
        // Requires both the HMT origin event and the TBD trailer. isLoadedTBD accepts any TBD
        // trailer, so every leg that passes this check also passes isLoadedTBD.
        return assignment.originEvent == "HMT" && assignment.trailerNo == "TBD"
    }

    fun isLicensenumberSubmitted(
        assignment: DBAssignment,
        licenseNumberSubmitStatus: LicenseNumberSubmitStatus?
    ): Boolean {
        // Returns true when there is no status, the entry is a destination entry, the origin type
        // is not YARD, or departure is done. Otherwise the origin event must be HLT, HMT, BMT or
        // BLD, and the status must show a submitted number with no error. Example: a YARD origin
        // with event HLT, not departed, submitted without error gives true; any other event gives
        // false. The null check comes first, which lets the status be smart-cast later.
        return licenseNumberSubmitStatus == null || assignment.destinationAssignment || assignment.originLocationType != "YARD"
                || isDepartCompleted(assignment) || ((assignment.originEvent == "HLT" || assignment.originEvent == "HMT" || assignment.originEvent == "BMT" || assignment.originEvent == "BLD") && licenseNumberSubmitStatus.isLicenseNumberSubmitted && !licenseNumberSubmitStatus.licenseNumberError)
    }

    fun isLoadedTBD(assignment: DBAssignment): Boolean {
        return assignment.trailerNo == "TBD"
    }

    /**
     * Checks whether the given assignment is the next one to work on; when it is,
     * its order leg id is saved and it is kept as the current assignment.
     */
    fun isNextAssignment(
        currentAssignment: DBAssignment,
        prevAssignment: DBAssignment?
    ): Boolean {
        // Origin entries are judged by their origin times and destination entries by their
        // destination times, using the same steps for both.
        if (!currentAssignment.destinationAssignment) {
            if ((currentAssignment.originArrive
                    ?: -1L) > 0 && (currentAssignment.originDeparture ?: -1L) > 0
            ) {
                // An entry whose own side is already finished is never the next one.
                return false
            }
            if (prevAssignment != null) {
                // With a predecessor, the entry is next only when the predecessor's own side is
                // completed, and the shared state is written only in that case.
                if (isPrevAssignmentCompleted(prevAssignment)) {
                    val currentOrderLegId = currentAssignment.orderLegId
                    // Stores the orderLegId under the "orderLegId" key and records the entry as
                    // AppState.currentAssignment. If PrefsStore.prefs is null, the preference
                    // write is skipped but AppState is still set.
                    PrefsStore.prefs?.edit()?.putString("orderLegId", currentOrderLegId)?.apply()
                    AppState.currentAssignment = currentAssignment
                }
                return isPrevAssignmentCompleted(prevAssignment)
            } else {
                // The first entry in the list is next whenever its own side is not finished.
                val currentOrderLegId = currentAssignment.orderLegId
                PrefsStore.prefs?.edit()?.putString("orderLegId", currentOrderLegId)?.apply()
                AppState.currentAssignment = currentAssignment
                return true
            }
        }
        // Reached only for destination entries, because origin entries have already returned
        // above.
        if ((currentAssignment.destinationArrive
                ?: -1L) > 0 && (currentAssignment.destinationDeparture ?: -1L) > 0
        ) {
            return false
        }
        if (prevAssignment != null) {
            if (isPrevAssignmentCompleted(prevAssignment)) {
                val currentOrderLegId = currentAssignment.orderLegId
                PrefsStore.prefs?.edit()?.putString("orderLegId", currentOrderLegId)?.apply()
                AppState.currentAssignment = currentAssignment
            }
            return isPrevAssignmentCompleted(prevAssignment)
        } else {
            val currentOrderLegId = currentAssignment.orderLegId
            PrefsStore.prefs?.edit()?.putString("orderLegId", currentOrderLegId)?.apply()
            AppState.currentAssignment = currentAssignment
            return true
        }
    }

    fun logLocationEvents(eventName: String, assignment: DBAssignment) {
        // The location name and the arrive flags follow the side that the entry stands for.
        var locationName = assignment.originLocationName
        var arriveToDestination = false
        if (assignment.destinationAssignment) {
            locationName = assignment.destinationLocationName
            arriveToDestination = true
        }

        // Only the four manual and alert arrive/depart events get a network/GPS string, such as
        // "1_0" for network available and GPS off; all other events send an empty string.
        val isNetworkGpsAvailable: String =
            if (eventName == "manual_arrive" || eventName == "manual_depart"
                || eventName == "auto_arrive_alert" || eventName == "auto_depart_alert") {
                (if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().applicationContext)) "1" else "0") + "_" + (if (NetworkUtils.isGpsEnabled(
                        BaseApplication.getInstance().applicationContext
                    )) "1" else "0")
            } else ""

        val map = HashMap<String, Any?>()
        map["location_name"] = locationName
        // arrive_to_origin is always the opposite of arrive_to_destination.
        map["arrive_to_origin"] = !arriveToDestination
        map["arrive_to_destination"] = arriveToDestination
        map["is_network_gps_available"] = isNetworkGpsAvailable
        AnalyticsLogger.logEventWithParams(eventName, map)
    }

    /**
     * Returns whether we need to show depart error
     */
    fun shouldShowDepartError(dbAssignment: DBAssignment): Boolean {
        // True only for a destination LUL event whose lowercased location type equals
        // AppConstants.VALUE_LOCATION_TYPE and whose lowercased location name contains
        // AppConstants.VALUE_ROADSIDE_LOCATION. Lowercasing uses the device's default locale, and
        // destinationAssignment is not checked.
        if (dbAssignment.destinationEvent == "LUL" && dbAssignment.destinationLocationType
                .lowercase(Locale.getDefault()) == AppConstants.VALUE_LOCATION_TYPE
            && dbAssignment.destinationLocationName
                .lowercase(Locale.getDefault()).contains(AppConstants.VALUE_ROADSIDE_LOCATION)
        ) {
            return true
        }
        return false
    }
}

// The trailer-input flags of DBAssignment under the names this file uses for them.
private var DBAssignment.showTrailerInput: Boolean
    get() = isShowTrailerInput
    set(value) {
        // Writes through to the property on the same DBAssignment object, so a change made during
        // linking is seen by every holder of that object.
        isShowTrailerInput = value
    }

private var DBAssignment.showTrailerInputInDestination: Boolean
    get() = isShowTrailerInputInDestination
    set(value) {
        // populateAutoSyncAssignmentDetails sets this to true for a preceding leg and to false for
        // a following leg, together with showTrailerInput.
        isShowTrailerInputInDestination = value
    }
