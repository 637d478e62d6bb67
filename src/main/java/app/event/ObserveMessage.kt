package app.event

data class ObserveMessage(val isDriverRegistered: Boolean)
