/*
 * Turns a driver's stored OC assignments into origin and destination legs, picks the leg to work
 * on next, and answers status questions about a single leg. splitAssignmentLegs keeps the orders
 * for one tractor, drops those with a blank or "Declined" status, and turns each unfinished order
 * into an origin leg plus a cloned destination leg. getNextAssignment walks that ordered list
 * through isNextAssignment. As a side effect, isNextAssignment writes the chosen leg's order and
 * ticket ids to shared preferences and to AppState.currentOcAssignment. The other checks read
 * arrive and depart times, BOL fields and order status, and the destinationAssignment flag selects
 * which pair of times applies.
 */
package com.lorvarix.driver.webservice.ocdriver

import android.text.TextUtils
import app.state.AppState
import app.constants.AppConstants
import app.log.AnalyticsLogger
import app.log.NetworkUtils
import app.log.OrderStatus
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBOCAssignment

object OCDriverAssignmentUtils {
    /**
     * Keeps only assignments whose tractorNo equals truckNumber exactly; a null or empty list
     * gives an empty list, and a null truckNumber matches only a null tractorNo.
     */
    private fun filterAssignmentsByTruckNumber(truckNumber: String?, assignmentList: List<DBOCAssignment>?): List<DBOCAssignment> =
        mutableListOf<DBOCAssignment>().apply {
            if (assignmentList.isNullOrEmpty()) return@apply
            for (assignment in assignmentList) {
                if (assignment.tractorNo == truckNumber) {
                    this.add(assignment);
                }
            }
        }

    /**
     * True only when all four times are positive, with null counted as 0; for example, origin
     * times set but destinationArriveTime null gives false.
     */
    fun isAssignmentLegCompleted(assignment: DBOCAssignment): Boolean {
        return (assignment.originArriveTime ?: 0L) > 0L && (assignment.originDepartureTime ?: 0L) > 0 && (assignment.destinationArriveTime ?: 0L) > 0 && (assignment.destinationDepartureTime ?: 0L) > 0
    }

    /**
     * Checks only the half that prevAssignment's own flag selects: both destination times for a
     * destination leg, otherwise both origin times.
     */
    private fun isPrevAssignmentCompleted(prevAssignment: DBOCAssignment): Boolean {
        return if (prevAssignment.destinationAssignment) prevAssignment.destinationArriveTime != null && prevAssignment.destinationArriveTime!! > 0 && prevAssignment.destinationDepartureTime != null && prevAssignment.destinationDepartureTime!! > 0
        else prevAssignment.originArriveTime != null && prevAssignment.originArriveTime!! > 0 && prevAssignment.originDepartureTime != null && prevAssignment.originDepartureTime!! > 0

    }

    /*check whether this leg still has a missing time and follows a completed leg;
      if so it is stored as the current assignment*/
    fun isNextAssignment(
        currentAssignment: DBOCAssignment, prevAssignment: DBOCAssignment?
    ): Boolean {
        // An origin leg is judged by its origin times and a destination leg by its destination
        // times; a leg whose own pair is complete falls through to false.
        if (!currentAssignment.destinationAssignment && (NetworkUtils.isTimeMissing(
                currentAssignment.originArriveTime
            ) || NetworkUtils.isTimeMissing(currentAssignment.originDepartureTime))
        ) {
            // With a previous leg, this leg qualifies only once the previous one is complete, and
            // the stored ids and AppState change only in that case.
            return if (prevAssignment != null) {
                if (isPrevAssignmentCompleted(prevAssignment)) {
                    //put in share pref
                    PrefsStore.prefs?.edit()?.putString("oc_order_id", currentAssignment.ocOrderId)?.apply()
                    PrefsStore.prefs?.edit()?.putString("sandTicketId", currentAssignment.sandTicketId)?.apply()

                    AppState.currentOcAssignment = currentAssignment
                }
                isPrevAssignmentCompleted(prevAssignment)
            } else {
                //put in share pref
                PrefsStore.prefs?.edit()?.putString("oc_order_id", currentAssignment.ocOrderId)?.apply()
                PrefsStore.prefs?.edit()?.putString("sandTicketId", currentAssignment.sandTicketId)?.apply()

                //this is the fresh case, when there is no prevAssignment
                AppState.currentOcAssignment = currentAssignment
                // The first leg in the list has no predecessor, so any missing time makes it the
                // next leg.
                true
            }

        } else if (currentAssignment.destinationAssignment && (NetworkUtils.isTimeMissing(
                currentAssignment.destinationArriveTime
            ) || NetworkUtils.isTimeMissing(currentAssignment.destinationDepartureTime))
        ) {
            // Same rule as the origin branch, applied to destination legs.
            return if (prevAssignment != null) {
                if (isPrevAssignmentCompleted(prevAssignment)) {
                    //put in share pref
                    PrefsStore.prefs?.edit()?.putString("oc_order_id", currentAssignment.ocOrderId)?.apply()
                    PrefsStore.prefs?.edit()?.putString("sandTicketId", currentAssignment.sandTicketId)?.apply()

                    AppState.currentOcAssignment = currentAssignment
                }
                isPrevAssignmentCompleted(prevAssignment)
            } else {
                //put in share pref
                PrefsStore.prefs?.edit()?.putString("oc_order_id", currentAssignment.ocOrderId)?.apply()
                PrefsStore.prefs?.edit()?.putString("sandTicketId", currentAssignment.sandTicketId)?.apply()

                //this is the fresh case, when there is no prevAssignment
                AppState.currentOcAssignment = currentAssignment
                true
            }
        }
        return false
    }

    /*return split Assignment list*/
    fun splitAssignmentLegs(
        tractorNumber: String, assignmentList: List<DBOCAssignment>,
        groupCompletedAssignment: Boolean
    ): List<DBOCAssignment> = mutableListOf<DBOCAssignment>().apply {
        val filteredList = filterAssignmentsByTruckNumber(tractorNumber, assignmentList)
        // The flag is reset on the caller's own objects, so each returned origin leg is the same
        // instance that was passed in.
        filteredList.forEach {
            it.destinationAssignment = false
            // Orders with a null, empty or "Declined" status produce no legs at all.
            if (!TextUtils.isEmpty(it.orderStatus) && it.orderStatus != "Declined") {
                // With grouping on, a fully timed order stays as a single origin entry; otherwise
                // it becomes two entries.
                if (groupCompletedAssignment && isAssignmentLegCompleted(it)) {
                    this.add(it)
                } else {
                    //for unfinished assignments already,
                    // divide into two leg
                    this.add(
                        it.apply { destinationAssignment = false }
                    )
                    // Only the clone is changed here; an order with serialNo 4 yields origin leg 4
                    // and destination leg 5.
                    this.add(
                        it.clone().apply { serialNo++; destinationAssignment = true })
                }
            }
        }
        // When the tractor had orders but none produced a leg, the last matched order's
        // shiftEndTime is saved as the shift start time, together with its trailerNo.
        if (this.isEmpty() && filteredList.isNotEmpty()) {
            val lastItem = filteredList.get(filteredList.size - 1)
            val shift_end_time = lastItem.shiftEndTime
            //put in share pref
            PrefsStore.prefs?.edit()?.putString("driver_shift_start_time", shift_end_time)?.apply()
            PrefsStore.prefs?.edit()?.putString("trailer_no", lastItem.trailerNo)?.apply()
        }
    }

    /*check Next available source location for previous and current source assignments*/
    fun getNextAssignment(assignments: List<DBOCAssignment>): DBOCAssignment? {
        if (assignments.isEmpty()) return null
        // Legs are tested in list order, each paired with the one before it; the first match is
        // returned and has already been stored as the current assignment.
        assignments.forEachIndexed { index, dbocAssignment ->
            val prevAssignment: DBOCAssignment? = if (index > 0) {
                assignments[index - 1]
            } else null
            if (isNextAssignment(
                    dbocAssignment,
                    prevAssignment
                )
            ) return dbocAssignment;
        }
        // When no leg qualifies, the last leg is returned without being written to prefs or
        // AppState.
        return assignments[assignments.size - 1]
    }

    fun isBolInfoSubmitted(assignment: DBOCAssignment): Boolean {
        // Both the BOL number and the weight must be non-empty.
        return !assignment.orderBol.isNullOrEmpty() && !assignment.orderWeight.isNullOrEmpty()
    }

    fun isArriveCompleted(assignment: DBOCAssignment): Boolean {
        return if (assignment.destinationAssignment) {
            (assignment.destinationArriveTime ?: 0) > 0
        } else {
            (assignment.originArriveTime ?: 0) > 0
        }
    }

    fun isDepartCompleted(assignment: DBOCAssignment): Boolean {
        return if (assignment.destinationAssignment) {
            (assignment.destinationDepartureTime ?: 0) > 0
        } else {
            (assignment.originDepartureTime ?: 0) > 0
        }
    }

    fun shouldShowDepartError(dbAssignment: DBOCAssignment): Boolean {
        // Only wellName is lowercased before the keyword search; a null wellName is searched as
        // the text "null".
        return dbAssignment.wellName?.lowercase().toString().contains(AppConstants.departErrorKeyword)
    }

    fun hasWaitingForAssignment(assignments: List<DBOCAssignment>): Boolean {
        for (assignment in assignments) {
            if (assignment.orderStatus == OrderStatus.WAITING_FOR_ASSIGNMENT.status)
                return true
        }
        return false
    }

    fun showEmptyDashboardView(assignments: List<DBOCAssignment>): Boolean {
        // For example, the origin and destination legs of one order still waiting for assignment
        // count as an empty dashboard, but only while AppState.enabled is false.
        return !AppState.enabled &&
                (assignments.isEmpty() || (assignments.size <= 2 && hasWaitingForAssignment(assignments)))
    }

    fun logLocationEvents(eventName: String, assignment: DBOCAssignment) {
        var locationName = ""
        // Destination legs report wellName and origin legs report sandVendorName, with null sent
        // as empty; the two direction flags below are always opposite.
        val isDestinationAssignment = assignment.destinationAssignment
        if (isDestinationAssignment) {
            locationName = assignment.wellName ?: ""
        } else {
            locationName = assignment.sandVendorName ?: ""
        }
        AnalyticsLogger.logEventWithParams(
            eventName, hashMapOf(
                "location_name" to locationName,//send sand/well location name together with the event
                "arrive_to_origin" to (!isDestinationAssignment),
                "arrive_to_destination" to isDestinationAssignment
            )
        )
    }
}
