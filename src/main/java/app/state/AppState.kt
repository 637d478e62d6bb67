package app.state

import app.auth.AuthStatusRepository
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
    var enabled: Boolean = true
    var driverInfo: DBDriverInfo? = null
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
    var assignments: List<DBAssignment> = ArrayList()
    var ocAssignments: List<DBOCAssignment> = ArrayList()
    var deliveryCompanies: List<DBDeliveryCompany> = ArrayList()
    var selectedYard: String? = ""
    var nightMode: Boolean = PrefsStore.prefs?.getBoolean("NIGHT_MODE", false) ?: false
    var selectedTab: Int = R.id.navigation_dashboard // selected navigation item
    var pendingUpload: Boolean = false
    var items: List<Any> = ArrayList()
    var primaryLabels: List<LabelData> = ArrayList()
    var secondaryLabels: List<LabelData> = ArrayList()
    var tertiaryLabels: List<LabelData> = ArrayList()

    var pendingDivisions: List<DivisionList> = ArrayList()
    var fcmToken: String? = PrefsStore.prefs?.getString("fcm_token", null)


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
}
