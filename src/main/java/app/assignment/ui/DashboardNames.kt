// The names DashboardFragment, AssignmentListAdapter and their helpers give to existing classes.
package app.assignment.ui

import app.division.PdfViewModel
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.driver.webservice.driver.model.DepartResponse

/** Pull to refresh of the dashboard. */
typealias AssignmentsRefreshListener = RefreshListener
/** The OK alert of the dashboard (nothing to do on OK). */
typealias OkAlertListener = SessionCallback
/** The auto arrive alert only informs: its Dismiss button does nothing more. */
typealias ArriveAlertListener = NoOpStatusListener
/** The auto depart alert (Depart / Cancel). */
typealias DepartAlertListener = AutoDepartListener
/** Loaded/Empty answer of the trailer status dialog at a yard: sends the trailer status. */
typealias YardTrailerStatusListener = TrailerStatusCallback
/** A failed read of a leg's licence number status is ignored. */
typealias LicenseStatusErrorConsumer = ErrorSink
/** The view model an ErrorLogConsumer logs for and stops loading on. */
typealias AssignmentPresenter = PdfViewModel
/** ArriveClickListener's owner: the adapter, whose viewModel is the dashboard that arrives the leg. */
typealias AssignmentHandler = AssignmentListAdapter

// The dashboard's observers (DashboardFragment.onActivityCreated) under the names it registers them by
/** Driver info read from Room: shows the driver and loads the driver's legs. */
typealias AssignmentsObserver = DriverInfoConsumer2<DBDriverInfo>
/** Result of an arrive. */
typealias UpdateAssignmentObserver = ArriveResponseHandler
/** Result of a depart (the geofence of the departed site is cleared). */
typealias UpdateGeofenceObserver = DepartResponseConsumer<DepartResponse>
/** Result of a BOL (weight and number) submit. */
typealias ClearWeightObserver = BolSubmitResponseConsumer<BOLResponse>
/** Whether an assignment fetch is running (swipe refresh indicator). */
typealias DashboardStateObserver = RefreshingConsumer<Boolean>
/** Fetches the legs from the server when the dashboard starts observing. */
typealias UnCompletedDestinationObserver = LoadingObserver

/** Each tick of the dashboard's polling timer fetches the legs. */
internal val PollingTickConsumer get() = LoadingConsumer.instance

/** The log tag of a view model (ErrorLogConsumer). */
val PdfViewModel.tag: String get() = getTag()
