/*
 * Records driver app log events, pairing each with the driver's card and tractor, the last known
 * location, and the current assignment's location and order id. logEvent and logSimpleEvent pick
 * either the assignment path or the OC path from AppState. Each path writes the event straight to
 * Firestore when remote config enables logging for this driver's card, and otherwise inserts it
 * through logSink for a later batch upload. It also appends the event text to a local error log
 * file. LogBatchUploader and LogBatchRetrier later push lists of stored events through
 * uploadLogEvent, while logApiCall writes API traffic to Firestore at once.
 */
package app.log

import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.LogEvent
import com.lorvarix.sandmandriver.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.assignment.update.LocationHelperHolder
import app.constants.AppConstants
import app.driver.offline.DriverRepository
import app.state.AppState
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object AppLogger {
    /**
     * Local store for events that are not uploaded at once; while it is null those events are
     * dropped without error, because the safe calls below do nothing.
     */
    var logSink: DriverRepository? = null
    /**
     * Obtained when the object is first used; every write in this logger goes through this
     * instance.
     */
    var firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Writes one event to Logger/<yyyy-MM-dd>/<tag>/<eventName>; the success and failure listeners
     * run on the main thread and only write to logcat.
     */
    fun uploadLogEvent(tag: String, logEvent: LogEvent) {
        val currentDate: String =
            SimpleDateFormat("yyyy-MM-dd").format(
                Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                    .time
            )
        // These two event kinds get a document id of "<event>_<millis>", so repeats stay separate;
        // any other event uses its timestamp, and Firestore set replaces an older document with
        // the same id under the same day and tag.
        val eventName =
            if (logEvent.event == "Websocket Operation" || logEvent.event == "systemMessage") {
                "${logEvent.event}_${System.currentTimeMillis()}"
            } else logEvent.timeStamp.toString() // its own time: a batch upload runs within one millisecond
        firestore.collection("Logger").document(currentDate).collection(tag)
            .document(eventName)
            .set(logEvent)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, BatchWriteSuccessListener).addOnFailureListener(TaskExecutors.MAIN_THREAD, BatchWriteFailureListener)
    }

    fun logAssignmentEvent(
        driverInfo: DBDriverInfo?,
        assignmentDetails: DBAssignment?,
        tag: String,
        message: String
    ) {
        // Fallback order is the driver's card number, then the stored driver_id preference, then
        // the literal "Offline".
        val cardNo = driverInfo?.cardNo ?: PrefsStore.prefs?.getString("driver_id", null) ?: "Offline"
        val latLng = LocationHelperHolder.instance?.lastLocation

        val currentDateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                    .time
            )
        // With no known location the location text becomes "null, null", because the string
        // template prints the null coordinates.
        val logEvent = LogEvent(
            currentDateTime, cardNo, driverInfo?.tractorNo, driverInfo?.driverShiftScheduleId,
            "${latLng?.latitude}, ${latLng?.longitude}", tag,
            message
        )

        assignmentDetails?.let {
            val leaseLocation =
                it.originLocation + " - " + it.originLocationLat + " , " + it.originLocationLon
            // A destination assignment reports the destination name and lease coordinates, for
            // example "Yard B - 31.9 , -102.1"; any other assignment reports the origin name and
            // coordinates.
            logEvent.eventLocation = if (it.destinationAssignment) {
                it.destinationLocation + " - " + it.destinationLeaseLat + " , " + it.destinationLeaseLon
            } else leaseLocation
            logEvent.orderLegId = it.orderLegId
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The check below reads the values that are active now; this fetch runs asynchronously,
        // and its listener activates new values only for later calls.
        remoteConfig.fetch(3600).addOnCompleteListener(ConfigActivateListener(remoteConfig))
        // The card id is compared with driverInfo's card number and not with the fallback above,
        // so with no driverInfo the comparison fails and the event is stored locally.
        if (remoteConfig.getBoolean(AppConstants.REMOTE_LOG_ENABLED)
            && remoteConfig.getString(AppConstants.REMOTE_LOG_CARD_ID) == driverInfo?.cardNo
        ) {
            uploadLogEvent(cardNo, logEvent)
        } else logSink?.logEventDao?.insert(logEvent)

        logDebug(tag, message)

        // Runs on both branches, so every event also reaches the local file, subject to the checks
        // in appendToErrorLog.
        appendToErrorLog(logEvent.toString())

    }

    fun logOcAssignmentEvent(
        driverInfo: DBDriverInfo?,
        ocAssignmentDetails: DBOCAssignment?,
        tag: String, message: String
    ) {
        val cardNo = driverInfo?.cardNo ?: PrefsStore.prefs?.getString("driver_id", null) ?: "Offline"
        val latLng = LocationHelperHolder.instance?.lastLocation

        val currentDateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                    .time
            )
        val logEvent = LogEvent(
            currentDateTime, cardNo, driverInfo?.tractorNo, driverInfo?.deliveryCompanyName,
            "${latLng?.latitude}, ${latLng?.longitude}", tag,
            message
        )

        ocAssignmentDetails?.let {
            // A destination OC assignment reports the well name; any other reports the sand vendor
            // name, and orderLegId receives the OC order id.
            logEvent.eventLocation = if (it.destinationAssignment) it.wellName else it.sandVendorName
            logEvent.orderLegId = it.ocOrderId
        }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetch(3600).addOnCompleteListener(ConfigActivateRetryListener(remoteConfig))
        if (remoteConfig.getBoolean(AppConstants.REMOTE_LOG_ENABLED)
            && remoteConfig.getString(AppConstants.REMOTE_LOG_CARD_ID) == driverInfo?.cardNo
        ) {
            uploadLogEvent(cardNo, logEvent)
        } else logSink?.logEventDao?.insert(logEvent)

        logDebug(tag, message)

        appendToErrorLog(logEvent.toString())

    }

    /**
     * Sends the exception to Crashlytics as a non-fatal report; nothing is logged locally.
     */
    fun logException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Appends one line of text to the error log file, whose name comes from a string resource,
     * inside the app's log directory. Any failure is printed and swallowed, so callers never see
     * an exception.
     */
    fun appendToErrorLog(logText: String) {
        try {
            val appContext = BaseApplication.getInstance().applicationContext
            // While the device is offline the method returns before touching the file.
            if (!NetworkUtils.isOnline(appContext))
                return
            
            val logDirPath = NetworkUtils.getLogDirectoryPath(BaseApplication.getInstance()
                    .applicationContext)
            val logDir = File(logDirPath)
            // mkdir creates only the last directory level, so the parent directories must already
            // exist.
            if (!logDir.exists()) logDir.mkdir()
            val currentDateTime = DateFormat.getDateTimeInstance().format(Date())

            val fileName = BaseApplication.getInstance().applicationContext.getString(R.string.app_error_log_file_name)
            val logFile = File(logDir, fileName)
            try {
                if (!logFile.exists()) logFile.createNewFile()
                // true to set append to file flag
                val buffWriter = BufferedWriter(FileWriter(logFile, true))
                buffWriter.use {
                    it.append(logText)
                    it.newLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * AppState.enabled selects the assignment path with the current assignment; otherwise the OC
     * path runs with the current OC assignment.
     */
    fun logEvent(driverInfo: DBDriverInfo?, tag: String, message: String) {
        if (AppState.enabled) {
            logAssignmentEvent(
                driverInfo,
                AppState.currentAssignment,
                tag,
                message
            )
        } else {
            logOcAssignmentEvent(
                driverInfo,
                AppState.currentOcAssignment,
                tag,
                message
            )
        }
    }

    /**
     * Same routing as logEvent, but with the driver info held in AppState.
     */
    fun logSimpleEvent(tag: String, message: String) {
        if (AppState.enabled) {
            logAssignmentEvent(
                AppState.driverInfo,
                AppState.currentAssignment,
                tag,
                message
            )
        } else {
            logOcAssignmentEvent(
                AppState.driverInfo,
                AppState.currentOcAssignment,
                tag,
                message
            )
        }
    }

    /**
     * Writes a request, its response and device details as one document at
     * Logger/<yyyy-MM-dd>/<card or "offline">/apiLog-<millis>. A null card number files under
     * lowercase "offline", a different collection from the "Offline" name used for events.
     */
    fun logApiCall(
        driverInfo: DBDriverInfo?,
        requestUrl: String,
        requestData: String,
        response: String
    ) {
        // The day is formatted separately from the minute timestamp because the document path
        // groups calls by day only.
        val timeStamp =
            SimpleDateFormat("yyyy-MM-dd").format(
                Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                    .time
            )
        val currentDateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                    .time
            )
        val cardNo: String? = driverInfo?.cardNo
        val dataMap = hashMapOf(
            "requestUrl" to requestUrl, "requestData" to requestData,
            "response" to response, "time" to currentDateTime,
            "appVersion" to "4.8.0.525",
            "networkType" to NetworkUtils.getNetworkType(BaseApplication.getInstance().applicationContext),
            "tractorNo" to driverInfo?.tractorNo, "driverShiftId" to driverInfo?.driverShiftScheduleId
        )
        firestore.collection("Logger").document(timeStamp)
            .collection(cardNo ?: "offline").document("apiLog-${System.currentTimeMillis()}")
            .set(dataMap).addOnSuccessListener(TaskExecutors.MAIN_THREAD, WriteSuccessListener).addOnFailureListener(TaskExecutors.MAIN_THREAD, WriteFailureListener)
    }

    fun logDebug(tag: String, message: String) {
    }

    fun logInfo(tag: String, message: String) {
    }

    fun logWarning(tag: String, message: String) {
    }

    fun logError(tag: String, cause: Throwable) {
    }

    /** Same sink as [logSink]. */
    var appLogSink: DriverRepository?
        get() = logSink
        set(value) {
            logSink = value
        }

    fun log(tag: String, message: String) {
        logDebug(tag, message)
    }

    fun logEvent(tag: String, message: String) {
        logSimpleEvent(tag, message)
    }

    /**
     * Kotlin nullability does not change the JVM signature, so without a separate JVM name this
     * overload would clash with the non-null logEvent above. A null message is logged as an empty
     * string.
     */
    @JvmName("logEventWithNullableMessage")
    fun logEvent(driverInfo: DBDriverInfo?, tag: String, message: String?) {
        logEvent(driverInfo, tag, message ?: "")
    }

    /**
     * Logs the request with an empty response.
     */
    fun logApiCall(driverInfo: DBDriverInfo?, requestUrl: String, requestData: String) {
        logApiCall(driverInfo, requestUrl, requestData, "")
    }

    /** Stored log events of a CMS driver (card number, shift schedule id), for the batch upload. */
    fun uploadCMSLog(cardNo: String, shiftId: String) =
        logSink?.logEventDao?.getEventsByDriver(cardNo, shiftId)

    /** Stored log events of an OC driver (tractor number, delivery company id), for the batch upload. */
    fun retryLogEvents(tractorNo: String, companyId: String) =
        logSink?.logEventDao?.getEventsByTractor(tractorNo, companyId)
}
