package app.constants

import androidx.core.app.NotificationCompat
import java.util.TimeZone

/**
 * App-wide constants. Several names are used for the same key by different screens
 * (sender and receiver of one Intent), so those are defined once and aliased.
 * The backend, chat socket and PubNub keys are settings (Java system properties).
 */
object AppConstants {

    // ---- Settings ----
    /** REST root of both the Sandman (`sandwater/...`) and the Skynet (`api/...`) API; always ends with '/'. */
    val BASE_URL: String = System.getProperty("sandman.backend.url", "http://localhost:8089/")
        .let { if (it.endsWith("/")) it else "$it/" }

    /** Legacy chat web socket (Scarlet). */
    val CHAT_SOCKET_URL: String = System.getProperty("sandman.chat.url", "ws://localhost:8089/chat")

    /** Privacy policy page (Help tab), shown in PdfActivity's web view. */
    val PRIVACY_POLICY_URL: String = System.getProperty("sandman.privacy.url", BASE_URL + "privacy-policy/")

    val publishKey: String = System.getProperty("sandman.pubnub.publishKey", "demo")
    val subscribeKey: String = System.getProperty("sandman.pubnub.subscribeKey", "demo")

    // ---- Broadcast / Intent actions ----
    const val ACTION_BUBBLE_MESSAGE = "com.lorvarix.sandmandriver.ACTION_BUBBLE_MESSAGE"
    const val ACTION_DAY_NIGHT_MODE = "com.lorvarix.sandmandriver.ACTION_DAY_NIGHT_MODE"
    const val ACTION_DAY_NIGHT_TOGGLE = "com.lorvarix.sandmandriver.ACTION_DAY_NIGHT_TOGGLE"
    const val ACTION_SESSION_TIMEOUT = "com.lorvarix.sandmandriver.ACTION_SESSION_TIMEOUT"

    // ---- InternalPdfViewer / PdfActivity extras ----
    const val APP_MODULE = "app_module"
    const val EXTRA_DOCUMENT_TYPE = APP_MODULE
    const val EXTRA_PDF_TYPE = APP_MODULE
    const val PDF_FILE_TYPE = APP_MODULE
    const val SELECTED_WELL = "selected_well"
    const val EXTRA_WELL_ID = SELECTED_WELL
    const val PDF_FILE_POSITION = SELECTED_WELL
    const val EXTRA_TITLE = "title"
    const val EXTRA_WELL_NAME = EXTRA_TITLE
    const val PDF_URL = EXTRA_TITLE
    const val EXTRA_FRAC_CREW = "frac_crew"
    const val EXTRA_FRAC_NAME = EXTRA_FRAC_CREW
    const val EXTRA_URL = "url"

    // ---- DriverLoginActivity extras (also the deep-link query parameters) ----
    const val EXTRA_LOGIN_FLAG = "login_flag"
    const val LOGIN_FLAG = EXTRA_LOGIN_FLAG
    const val EXTRA_LOGGED_IN = EXTRA_LOGIN_FLAG
    const val EXTRA_HAS_ERROR = "has_error"
    const val EXTRA_HAS_MESSAGE = EXTRA_HAS_ERROR
    const val EXTRA_FROM_LOGOUT = EXTRA_HAS_ERROR
    const val EXTRA_ERROR_MESSAGE = "error_message"
    const val EXTRA_MESSAGE = EXTRA_ERROR_MESSAGE
    const val EXTRA_LOGOUT_MESSAGE = EXTRA_ERROR_MESSAGE
    const val EXTRA_DELIVERY_COMPANY_ID = "delivery_company_id"
    const val DELIVERY_COMPANIES_ID = EXTRA_DELIVERY_COMPANY_ID
    const val KEY_DEEP_LINK_FIRST = EXTRA_DELIVERY_COMPANY_ID
    const val EXTRA_TRUCK_NO = "truck_no"
    const val TRACTOR_NO = EXTRA_TRUCK_NO
    const val KEY_DEEP_LINK_SECOND = EXTRA_TRUCK_NO
    const val EXTRA_MOBILE_NUMBER = "mobile_number"
    const val MOBILE_NO = EXTRA_MOBILE_NUMBER
    const val KEY_DEEP_LINK_THIRD = EXTRA_MOBILE_NUMBER

    // ---- Geofence -> HomeActivity extras (same names as the prefs the dashboards read) ----
    const val LOCATION_NAME = "geofence_location"
    const val ARRIVAL_TIME = "auto_arrive_time"
    const val DISPLAY_ON_DASHBOARD = "display_on_dashboard"
    const val DISPLAY_ON_DIALOG = "display_on_dialog"

    // ---- SharedPreferences keys, folders, titles ----
    const val GEOFENCE_ADDED = "geofence_added"
    const val PDF_FOLDER = "SandmanPdf"
    const val FACILITIES_TITLE = "Facilities"

    // ---- Firebase Remote Config keys ----
    const val KEY_FETCH_TIMER_INTERVAL = "assignment_fetch_interval"
    const val ASSIGNMENT_REFRESH_INTERVAL_KEY = KEY_FETCH_TIMER_INTERVAL
    const val ETA_SYNC_INTERVAL = "eta_sync_interval"
    const val etaIntervalKey = ETA_SYNC_INTERVAL
    const val EMPTY_MESSAGE_INTERVAL = "empty_message_interval"
    const val REMOTE_LOG_ENABLED = "remote_log_enabled"
    const val REMOTE_LOG_CARD_ID = "remote_log_card_id"
    const val ORIGIN_RADIUS_KEY = "origin_radius"
    const val DEST_RADIUS_KEY = "destination_radius"
    const val ORIGIN_NATURE_RADIUS_KEY = "origin_nature_radius"
    const val DEST_NATURE_RADIUS_KEY = "destination_nature_radius"
    const val DOWNLOAD_FROM_DATE_RANGE = "download_from_date_range"
    const val REDOWNLOAD_TO_DATE_RANGE = "redownload_to_date_range"
    const val KEY_FCM_TOKEN = "fcm_token"
    const val KEY_FCM_SENDER = "fcm_sender_id"

    // ---- Numbers ----
    /** Miles from the site beyond which arriving asks for confirmation. */
    const val ARRIVE_DISTANCE_LIMIT = 1.0
    const val ARRIVE_DISTANCE_MILES = ARRIVE_DISTANCE_LIMIT
    /** Geofence radius in miles when Remote Config has none. */
    const val DEFAULT_RADIUS = 0.5
    /** BOL weight (lbs) must be a multiple of this. */
    const val weightMultiple = 20
    const val weightIncrement = weightMultiple
    const val notificationPriority = NotificationCompat.PRIORITY_HIGH

    // ---- Values shared with the backend and the Room schema ----
    /** Assignment `mode` (sent as actionType): N = driver tapped, A = geofence auto arrive. */
    const val N = "N"
    const val DEFAULT_MODE = N
    const val AUTO_MODE = "A"
    const val AUTO_ARRIVE_MODE = AUTO_MODE
    /** `type` of req_type=labelData / oc_labelData, kept in LabelData.locationType. */
    const val LABEL_TYPE_PRIMARY = "yard"
    const val LABEL_TYPE_SECONDARY = "facility"
    const val LABEL_TYPE_TERTIARY = "mine"
    const val mineLabelType = LABEL_TYPE_TERTIARY
    const val DEFAULT_LOCATION_TYPE = LABEL_TYPE_PRIMARY
    /** Lower-cased destinationLocationType / location name checks before departing. */
    const val VALUE_LOCATION_TYPE = "yard"
    const val VALUE_ROADSIDE_LOCATION = "roadside"
    const val departErrorKeyword = VALUE_ROADSIDE_LOCATION
    /** Destination name of a leg whose destination is not known yet (no directions). */
    const val NO_DESTINATION = "TBD"
    const val NO_DIRECTIONS_WELL_NAME = NO_DESTINATION
    /** wellType of the PDFs listed under Wells (Room LIKE search). */
    const val wellSearchKey = "well"
    /** Time zone sent with the CMS pdfList request. */
    val timeZone: String
        get() = TimeZone.getDefault().id
    val SOURCE: String
        get() = timeZone
    /** String.format(track_no, delivery_company_id): chat user id of an OC driver. */
    const val driverRegisterFormat = "%s_%s"

    // ---- HTTP ----
    const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"

    // ---- Messages ----
    /** Exact Sandman answer for an expired sandman-token: SandmanLoginInterceptor logs in again. */
    const val SESSION_EXPIRED_MESSAGE = "Session expired. Please login again."
    /** A message containing this ends the session (ErrorObserver: OK alert + logout). */
    const val ERROR_SESSION_EXPIRED = "Session expired"
    const val ERROR_FORCE_LOGOUT = "logged out"
    /** SessionFragment: messages containing these show the logout alert. */
    const val NETWORK_ERROR_MESSAGE = ERROR_SESSION_EXPIRED
    const val TIMEOUT_ERROR_MESSAGE = "Session timed out"
    /**
     * Arrive/depart/BOL/fetch failures whose message contains this are shown to the driver
     * (and lead to the logout); other failures are kept offline and synced later.
     */
    const val ERROR_MESSAGE_MARKER = ERROR_SESSION_EXPIRED
    const val NO_NETWORK_MESSAGE = ERROR_MESSAGE_MARKER
    const val noNetworkMessage = ERROR_MESSAGE_MARKER
    const val networkErrorText = ERROR_MESSAGE_MARKER
    const val apiErrorMessage = ERROR_MESSAGE_MARKER
    const val UNKNOWN_ERROR_MESSAGE = "Something went wrong. Please try again."
    const val ASSIGNMENT_EMPTY_MESSAGE = "No assignments found for this truck."
}
