package app.event

class ConnectionState(val isEnabled:Boolean)
