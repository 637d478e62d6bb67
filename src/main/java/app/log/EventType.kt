/*
 * Names four event kinds; the enum itself carries no values or behaviour.
 */
package app.log

enum class EventType {
    MESSAGE,
    ARRIVE,
    DEPART,
    LEG_CHANGE
}
