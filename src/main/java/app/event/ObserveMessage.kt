/*
 * Wraps one flag; isObserving returns the same value as isDriverRegistered.
 */
package app.event

data class ObserveMessage(val isDriverRegistered: Boolean)
{
    val isObserving: Boolean
        get() = isDriverRegistered
}
