package app.state

import app.auth.AuthStatusRepository
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.sandmandriver.R

/**
 * AppState is a simple, in-memory holder for the application's runtime state. It contains
 * driver info, cached lists of assignments, labels and divisions, and UI state.
 * [reset] restores the defaults.
 */
object AppState {
    var connected: Boolean = false
    var updating: Boolean = false
    var placeholder: AuthStatusRepository = AuthStatusRepository()
    /**
     * Getter renamed so it does not clash on the JVM with the explicit getEnabled() below.
     */
    @get:JvmName("enabledValue")
    var enabled: Boolean = true
    /**
     * Getter renamed so it does not clash on the JVM with the explicit getDriverInfo() below.
     */
    @get:JvmName("driverInfoValue")
    var driverInfo: DBDriverInfo? = null
    /**
     * The setters of divisions, the assignment lists, the label lists and pendingDivisions are
     * renamed because the explicit set functions below have the same JVM signatures.
     */
    @set:JvmName("assignDivisions")
    lateinit var divisions: List<DivisionList>
    var sessionActive: Boolean = false

    var dirty: Boolean = false
    var pageIndex: Int = 0
    var ready: Boolean = true
    var offline: Boolean = false
    var notificationsOn: Boolean = true
    var busy: Boolean = false

    var currentAssignment: DBAssignment? = null
    var currentOcAssignment: DBOCAssignment? = null
    @set:JvmName("assignAssignments")
    var assignments: List<DBAssignment> = ArrayList()
    @set:JvmName("assignOcAssignments")
    var ocAssignments: List<DBOCAssignment> = ArrayList()
    var deliveryCompanies: List<DBDeliveryCompany> = ArrayList()
    var selectedYard: String? = ""
    /**
     * Read once, when the object is first used. If PrefsStore.prefs is still null then, this stays
     * false until reset() or a setter changes it.
     */
    var nightMode: Boolean = PrefsStore.prefs?.getBoolean("NIGHT_MODE", false) ?: false
    var selectedTab: Int = R.id.navigation_dashboard // selected navigation item
    var pendingUpload: Boolean = false
    var items: List<Any> = ArrayList()
    @set:JvmName("assignPrimaryLabels")
    var primaryLabels: List<LabelData> = ArrayList()
    @set:JvmName("assignSecondaryLabels")
    var secondaryLabels: List<LabelData> = ArrayList()
    @set:JvmName("assignTertiaryLabels")
    var tertiaryLabels: List<LabelData> = ArrayList()

    @set:JvmName("assignPendingDivisions")
    var pendingDivisions: List<DivisionList> = ArrayList()
    /**
     * Read once, when the object is first used. Later changes to the stored preference are not
     * seen here.
     */
    var fcmToken: String? = PrefsStore.prefs?.getString("fcm_token", null)


    /**
     * Only the fields below are restored. enabled, divisions, secondaryLabels, currentAssignment,
     * deliveryCompanies and the tokens keep their values. selectedYard becomes null, so readers
     * must handle null.
     */
    fun reset() {
        driverInfo = null
        sessionActive = false
        assignments = ArrayList()
        ocAssignments = ArrayList()
        items = ArrayList()
        primaryLabels = ArrayList()
        tertiaryLabels = ArrayList()
        pendingDivisions = ArrayList()
        selectedYard = null
        // night mode is reloaded from the stored preference rather than reset
        nightMode = PrefsStore.prefs?.getBoolean("NIGHT_MODE", false) ?: false
        selectedTab = R.id.navigation_dashboard
        pageIndex = 0
        ready = true
        offline = false
        notificationsOn = true
        busy = false
        dirty = false
    }

    // The same state under the other names the app uses for it:
    // enabled = CMS (sand) driver login, sessionActive = CMS water driver login,
    // offline = truck in motion, selectedTab = selected bottom navigation item.

    /** Login state of the driver (AuthStatus.LOGGED_IN / LOGGED_OUT). */
    val loginState: AuthStatusRepository
        get() = placeholder

    /**
     * Returns the same instance as loginState.
     */
    val driverStatus: AuthStatusRepository
        get() = placeholder

    /**
     * Each group of aliases below reads and writes one backing field, so setting one alias changes
     * all the others.
     */
    var isCmsDriverLogin: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    var isCmsDriver: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    val isEnabled: Boolean
        get() = enabled

    /** CMS drivers get the three-tab locations screen. */
    val isSmartEnabled: Boolean
        get() = enabled

    fun getEnabled(): Boolean = enabled

    var isCmsWaterDriverLogin: Boolean
        get() = sessionActive
        set(value) {
            sessionActive = value
        }

    var isCmsWaterDriver: Boolean
        get() = sessionActive
        set(value) {
            sessionActive = value
        }

    val isSessionActive: Boolean
        get() = sessionActive

    /** CMS water drivers see disposals, wells and facilities. */
    val isDriverSession: Boolean
        get() = sessionActive

    var truckInMotion: Boolean
        get() = offline
        set(value) {
            offline = value
        }

    var isTruckMoving: Boolean
        get() = offline
        set(value) {
            offline = value
        }

    var selectedNavItemId: Int
        get() = selectedTab
        set(value) {
            selectedTab = value
        }

    var isNightMode: Boolean
        get() = nightMode
        /**
         * Renamed because this setter would otherwise compile to setNightMode, the same name as
         * the nightMode setter.
         */
        @JvmName("assignNightMode")
        set(value) {
            nightMode = value
        }

    var preloadingZonesAvailable: Boolean = PrefsStore.prefs?.getBoolean("preloading_driver_zones_available", false) ?: false

    var isPreloadingZonesAvailable: Boolean
        get() = preloadingZonesAvailable
        /**
         * Renamed for the same reason: it would clash with the preloadingZonesAvailable setter.
         */
        @JvmName("assignPreloadingZonesAvailable")
        set(value) {
            preloadingZonesAvailable = value
        }

    var fcmSenderId: String? = null

    /** Remote Config's FCM token value (HomeActivity); not the device's push token [fcmToken] that PubNub's push uses. */
    var remoteFcmToken: String? = null

    /** True when the driver's session (shift) is over. */
    val isTimeOut: Boolean
        get() = NetworkUtils.isSessionTimedOut()

    fun getDriverInfo(): DBDriverInfo? = driverInfo

    /** Keeps a loaded division list (lists of other items are not divisions and are left out). */
    fun setDivisions(list: List<*>) {
        // All or nothing. [d1, d2, x] filters to 2 of 3 items, so divisions is left unchanged.
        // Nulls count as non-matching, and an empty list is accepted.
        val divisionList = list.filterIsInstance<DivisionList>()
        if (divisionList.size == list.size) divisions = divisionList
    }

    fun setAssignments(list: List<DBAssignment>) {
        assignments = list
    }

    fun setOcAssignments(list: List<DBOCAssignment>) {
        ocAssignments = list
    }

    fun setPendingDivisions(list: List<*>) {
        // Same all-or-nothing rule as setDivisions.
        val divisionList = list.filterIsInstance<DivisionList>()
        if (divisionList.size == list.size) pendingDivisions = divisionList
    }

    fun setPrimaryLabels(list: List<LabelData?>) {
        // Nulls are dropped, so [a, null, b] is stored as [a, b].
        primaryLabels = list.filterNotNull()
    }

    fun setSecondaryLabels(list: List<LabelData?>) {
        secondaryLabels = list.filterNotNull()
    }

    fun setTertiaryLabels(list: List<LabelData?>) {
        tertiaryLabels = list.filterNotNull()
    }

    fun clear() {
        // Does exactly what reset() does.
        reset()
    }
}
