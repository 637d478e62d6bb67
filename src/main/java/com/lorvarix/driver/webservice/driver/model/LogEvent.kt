/*
 * One diagnostic log record that joins caller-supplied event data with device state taken when the
 * object is built. The constructor fields drive data-class equality. The body fields record the
 * time, the module, the app version, and the network and GPS state. toString turns all of it into
 * a readable multi-line block.
 */
package com.lorvarix.driver.webservice.driver.model

import app.log.NetworkUtils
import com.lorvarix.driver.BaseApplication

data class LogEvent(
    val dateTime: String,
    val driverId: String,
    val truckNo: String?,
    val driverShiftScheduleId: String?,
    val currentLocation: String?,
    val event: String,
    val message: String,
) {
    /**
     * Body properties like this one are left out of equals, hashCode and copy, so two events that
     * differ only here compare equal.
     */
    var eventLocation: String? = ""
    var orderLegId: String? = ""
    /**
     * Set at construction, not when the event is sent or written.
     */
    var timeStamp: Long = System.currentTimeMillis()
    var module: String = "Driver Android"
    var appVersion: String = "4.8.0.525"
    /**
     * Read once through the application context, so BaseApplication must already have its instance
     * when a LogEvent is created.
     */
    var networkType: String =
        NetworkUtils.getNetworkType(BaseApplication.getInstance().applicationContext)
    var networkStatus: Boolean =
        NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().applicationContext)
    var gpsStatus: Boolean =
        NetworkUtils.isGpsEnabled(BaseApplication.getInstance().applicationContext)

    /**
     * Replaces the data-class toString with one header line, "dateTime( timeStamp ): message,",
     * followed by tab-indented field lines. A null truckNo prints as "TruckNo: null".
     */
    override fun toString(): String {
        return "$dateTime( $timeStamp ): $message,\n" +
                " \t \t \tEvent: $event,\n" +
                " \t \t \tDriverId: $driverId,\n" +
                " \t \t \tTruckNo: $truckNo,\n" +
                " \t \t \tCurrentLocation: $currentLocation,\n" +
                " \t \t \tEventLocation: $eventLocation,\n" +
                " \t \t \tIsNetworkAvailable: $networkStatus,\n" +
                " \t \t \tIsGpsAvailable: $gpsStatus,\n" +
                " \t \t \tNetworkType: $networkType,\n" +
                " \t \t \tDriverShiftScheduleId: $driverShiftScheduleId,\n" +
                " \t \t \tOrderLegId: $orderLegId,\n" +
                " \t \t \tModule: $module,\n" +
                " \t \t \tAppVersion: $appVersion"
    }
}
