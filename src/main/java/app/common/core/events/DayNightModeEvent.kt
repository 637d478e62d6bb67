package app.common.core.events

/** Posted by HomeActivity after the day/night mode was switched. */
class DayNightModeEvent
