// The pre-loading dashboard's classes under the other names its helpers call them by.
package app.assignment.ui

import com.lorvarix.driver.webservice.driver.api.SkynetApiService
import com.lorvarix.driver.webservice.preloading.model.EmptySlotListResponse
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment

/**
 * PreloadingViewModel and AssignmentMgtViewModel are both EmptySlotPresenter, so a value typed by
 * either name fits the other.
 */
typealias PreloadingViewModel = EmptySlotPresenter

typealias AssignmentMgtViewModel = EmptySlotPresenter

typealias PreloadingFragment = PreloadingDashboardFragment

/** 0 = create the pre-loading order, 1 = open the trailer search. */
typealias DashboardClickListener = unnamed.CreateAssignmentClickListener

/** 0 = search button, 1 = empty view, 2 = logout dialog. */
typealias PreloadingStateObserver<T> = unnamed.StateObserver<T>

/**
 * Only another name for SandSearchWatcher, so it has the same behaviour.
 */
typealias SandTypeSearchTextWatcher = SandSearchWatcher

/**
 * Only another name for SlotSelectClickListener, so it has the same behaviour.
 */
typealias SlotDialogConfirmListener = SlotSelectClickListener

/** The rows an observer hands over as an untyped list (LiveData value cast to MutableList<Any>). */
internal fun ArrayList<PreloadingAssignment>.addAll(rows: MutableList<Any>): Boolean =
    addAll(rows.filterIsInstance<PreloadingAssignment>())

/** The empty slots of a yard for the driver's shift schedule id as AppState holds it (nullable). */
internal suspend fun SkynetApiService.getEmptySlotList(
    request: GetEmptyTrailerAndSlotDetails,
    occupancy: String,
    driverShiftScheduleId: String?
): EmptySlotListResponse = getEmptySlotList(request, occupancy, driverShiftScheduleId.orEmpty())
