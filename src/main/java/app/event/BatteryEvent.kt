/*
 * Holds one charging flag, fixed when the object is built.
 */
package app.event

class BatteryEvent(val isCharging: Boolean)
