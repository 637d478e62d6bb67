package app.assignment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.constants.ApiException
import app.constants.ErrorCode
import app.division.Event
import app.driver.offline.DriverCallbackForwarder4
import app.driver.offline.DriverCallbackForwarder7
import app.driver.offline.DriverCallbackForwarder9
import app.driver.offline.DriverRepository
import app.driver.offline.OcOfflineUpdateTask
import app.driver.offline.OfflineArriveErrorLogger
import app.driver.offline.OfflineArriveSuccessLogger
import app.driver.offline.OfflineDepartErrorLogger
import app.driver.offline.OfflineDepartSuccessLogger
import app.driver.offline.PoNumberUpdateErrorLogger
import app.driver.offline.PoNumberUpdateSuccessLogger
import app.driver.offline.SetOfflineAndNotifyRunnable
import app.driver.offline.SetOfflineFlagRunnable
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// The OC dashboard's Room reads and writes of its legs (orders), and the getter names its helpers call on the models.

/** The driver's stored orders, followed by the dashboard list. */
fun DriverRepository.getLocalAssignments(
    tractorNo: String, companyId: String, companyName: String
): LiveData<List<DBOCAssignment>>? = ocAssignmentDao?.observeAssignments(tractorNo, companyId, companyName)

/** The driver's stored orders; [offline] true: those with an action not sent yet. */
fun DriverRepository.getOcAssignments(
    tractorNo: String, companyId: String, companyName: String, offline: Boolean
): Single<List<DBOCAssignment>>? = fetchDeliveryCompanyDetails(tractorNo, companyId, companyName, offline)

/** All stored orders of the driver. */
fun DriverRepository.fetchAssignments(tractorNo: String, companyId: String, companyName: String): Single<List<DBOCAssignment>>? =
    ocAssignmentDao?.fetchAssignments(tractorNo, companyId, companyName)

/** Saves the leg's order with its isOffline flag. */
fun DriverRepository.updateOcOffline(assignment: DBOCAssignment) = updateOcOfflineStatus(assignment)

/** Saves the leg's order with isOffline = [offline]; runs when subscribed. */
fun DriverRepository.setOffline(assignment: DBOCAssignment, offline: Boolean): Completable =
    Completable.fromRunnable(SetOfflineFlagRunnable(this, assignment, offline))

/** Keeps a departure made without network, to be sent again when the network is back. */
fun DriverRepository.setOfflineAndNotify(assignment: DBOCAssignment) {
    Completable.fromRunnable(SetOfflineAndNotifyRunnable(this, assignment))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(OfflineDepartSuccessLogger(this), OfflineDepartErrorLogger(this))
}

/** Keeps an arrival made without network, to be sent again when the network is back. */
fun DriverRepository.updateArriveOffline(assignment: DBOCAssignment) {
    Completable.fromRunnable(OcOfflineUpdateTask(this, assignment))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(OfflineArriveSuccessLogger(this), OfflineArriveErrorLogger(this))
}

/** Stores the mine's PO number on the driver's orders. */
fun DriverRepository.updatePoNumber(tractorNo: String, companyId: String, companyName: String, poNumber: String?) {
    if (poNumber == null) return
    Completable.fromRunnable(DriverCallbackForwarder4(this, tractorNo, companyId, companyName, poNumber))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(PoNumberUpdateSuccessLogger, PoNumberUpdateErrorLogger)
}

/** Stores the ETAs and the well appointment of an order; runs when subscribed. */
fun DriverRepository.updateWellAppointment(
    ocOrderId: String, tractorNo: String, companyId: String, companyName: String,
    etaToOrigin: String?, etaToDestination: String?, appointment: String?
): Completable = Completable.fromRunnable(
    DriverCallbackForwarder7(this, ocOrderId, tractorNo, companyId, companyName,
        etaToOrigin.orEmpty(), etaToDestination.orEmpty(), appointment.orEmpty())
)

/** Stores the well's position, lease road position and frac crew on an order; runs when subscribed. */
fun DriverRepository.updateLatLng(
    ocOrderId: String, tractorNo: String, companyId: String, companyName: String,
    latitude: String?, longitude: String?, leaseLat: String?, leaseLon: String?, fracCrew: String?
): Completable = Completable.fromRunnable(
    DriverCallbackForwarder9(this, ocOrderId, tractorNo, companyId, companyName, latitude.orEmpty(),
        longitude.orEmpty(), leaseLat.orEmpty(), leaseLon.orEmpty(), fracCrew.orEmpty())
)

/** An error message for the dashboard's error alert (errorEvent holds Event<Exception>). */
fun MutableLiveData<Event<Exception>>.setValue(message: String?) {
    value = Event(ApiException(ErrorCode.API_ERROR_CODE, message))
}

/** The screen's log tag, for its observers. */
internal val DashboardFragment2.TAG: String
    get() = logTag

// Java-style getters of the models
fun OCDepartResponse.getAssignment(): DBOCAssignment = assignment

fun OCDepartResponse.getSuccess(): Boolean = success

fun RequestAssignmentResponse.getSuccess(): Boolean = success

fun RequestAssignmentResponse.getMessages(): String = messages

fun DBDriverInfo.getMobileNo(): String? = mobileNo

fun DBOCAssignment.getOcOrderId(): String = ocOrderId

fun DBOCAssignment.getAction(): String? = action

fun DBOCAssignment.getDestinationAssignment(): Boolean = destinationAssignment

fun DBOCAssignment.getWellName(): String = wellName.orEmpty()

fun DBOCAssignment.getSandVendorName(): String = sandVendorName.orEmpty()

/** Longitudes under the names the adapter's directions use. */
val DBOCAssignment.destinationLeaseLong: String?
    get() = destinationLeaseLon

val DBOCAssignment.originLocationLong: String?
    get() = originLocationLon
