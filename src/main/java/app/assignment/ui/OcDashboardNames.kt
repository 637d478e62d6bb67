package app.assignment.ui

// Names the OC dashboard's helpers use for classes of this package that exist under other names.

/** The OC dashboard's view model (same LiveData names). */
typealias DashboardViewModel = AssignmentViewModel

/** The host of the OC list's fetch (OcAssignmentFilterConsumer). */
typealias OcAssignmentManager = AssignmentViewModel

/** The OC dashboard screen, as its response observers name it. */
typealias OcDepartPresenter = DashboardFragment2

/** Replays the OC legs kept offline (network back). */
typealias AssignmentsLoadedConsumer<T> = AssignmentListConsumer2<T>

/** The automatic depart alert's buttons. */
typealias DepartConfirmListener = AutoDepartDialogCallback
