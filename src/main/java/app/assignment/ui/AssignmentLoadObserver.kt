/*
 * Turns raw assignment rows into legs for the driver's tractor with splitAssignmentLegs. It stores
 * the legs in AppState.ocAssignments and then publishes them through the dashboard model's
 * assignments value.
 */
package app.assignment.ui

import androidx.lifecycle.Observer
import app.log.NetworkUtils
import app.log.PrefsStore
import app.state.AppState
import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.OCDriverAssignmentUtils

class AssignmentLoadObserver<T>(private val info: DBDriverInfo) : Observer<T> {

  override fun onChanged(t: T) {
    val assignments = t as List<DBOCAssignment>
    val model = DashboardFragment2.dashboardModel
    // A missing tractor number is passed on as an empty string.
    val vehicleNo = info.tractorNo ?: ""
    val legs = OCDriverAssignmentUtils.splitAssignmentLegs(vehicleNo, assignments, true)
    AppState.ocAssignments = legs
    if (!legs.isNullOrEmpty()) {
      // When any leg exists, the first leg's company id and order id request a push channel for
      // the driver; deliveryCompaniesId must not be null.
      val pndcId = legs[0].deliveryCompaniesId
      NetworkUtils.sendPnChannelRequest(GetPNChannelRequest("Driver", pndcId!!, "",
        legs[0].ocOrderId, vehicleNo))

      PrefsStore.prefs?.edit()?.apply {
        putBoolean("oc_assignment_available", true)
        apply()
      }
    }

    model.assignments.value = legs
  }
}
