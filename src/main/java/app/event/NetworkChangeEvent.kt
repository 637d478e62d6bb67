/*
 * Data class with one connectivity flag; equality compares only that flag.
 */
package app.event

data class NetworkChangeEvent(val isConnected: Boolean)  {
}
