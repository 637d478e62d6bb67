package unnamed

// The OC dashboard's names for listeners of this package that exist under other names.

/** Disclaimer buttons: 0 reject, 1 accept. */
typealias DisclaimerClickListener = DashboardDialogClickListener

/** Ticket update title (0) or message (1) from PubNub: shown in an alert. */
typealias DashboardTextObserver<T> = SearchObserver<T>
