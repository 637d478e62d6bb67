/*
 * Data class of arrival flag, location and time; isArrived and time are aliases.
 */
package app.event

data class GeofenceEvent(val isArrive: Boolean, val location: String,
                         val arriveTime: Long)
{
    val isArrived: Boolean
        get() = isArrive

    val time: Long
        get() = arriveTime
}
