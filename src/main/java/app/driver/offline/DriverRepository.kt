/*
 * Gives the driver app one entry point to its Room database: init opens the database and keeps ten
 * DAOs in public nullable fields, which the Runnable tasks in this package also read directly.
 * Reads come back either as the DAO's Single, for the caller to subscribe to and schedule, or as
 * plain values queried on the calling thread. Most writes are fire-and-forget: they are wrapped in
 * Completable.fromRunnable, run on Schedulers.io, and report back at most a log line. The
 * pre-loading writes and clears run synchronously instead. The methods near the end forward to the
 * earlier ones under the names the login, splash and pre-loading screens call.
 */
package app.driver.offline

import android.app.Application
import app.data.dao.AssignmentDao
import app.data.dao.DeliveryCompanyDao
import app.data.dao.DivisionWellPdfDao
import app.data.dao.DriverInfoDao
import app.data.dao.LabelDao
import app.data.dao.LicenseNumberDao
import app.data.dao.LogEventDao
import app.data.dao.OcAssignmentDao
import app.data.dao.OccupiedSlotDao
import app.data.dao.PreloadingDao
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.dao.DriverDatabase
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DriverRepository(application: Application) {

    /**
     * The DAO fields are public vars that init assigns. Most methods reach them with ?., so a null
     * DAO makes a read return null and a write do nothing. fetchEmptySlotDetails asserts non-null
     * instead.
     */
    var driverInfoDao: DriverInfoDao? = null
    /**
     * This field has no initializer, which Kotlin accepts only because init assigns it.
     * YardMineUpdateTask reads it through the repository it holds.
     */
    var preloadingDao: PreloadingDao?

    var assignmentDao: AssignmentDao? = null
    var yardDao: OccupiedSlotDao? = null
    var wellDao: DivisionWellPdfDao? = null
    var truckDao: LicenseNumberDao? = null
    var driverShiftDao: LabelDao? = null
    var deliveryCompanyDao: DeliveryCompanyDao? = null
    var ocAssignmentDao: OcAssignmentDao? = null
    var logEventDao: LogEventDao? = null

    /**
     * Runs on every construction, including the throwaway instance the companion builds. Each run
     * asks DriverDatabase.getDatabase for the database and takes each DAO from it once.
     */
    init {
        val database = DriverDatabase.getDatabase(application.applicationContext)
        driverInfoDao = database.driverInfoDao()
        preloadingDao = database.preloadingDao()
        assignmentDao = database.assignmentDao()
        yardDao = database.occupiedSlotDao()
        wellDao = database.divisionWellPdfDao()
        truckDao = database.licenseNumberDao()
        driverShiftDao = database.labelDao()
        deliveryCompanyDao = database.deliveryCompanyDao()
        ocAssignmentDao = database.ocAssignmentDao()
        logEventDao = database.logEventDao()
    }

    /**
     * The class's simple name. It is the log tag for updateOcOfflineStatus and for
     * LogDeleteSuccessAction, which reads it from the repository it is given.
     */
    val TAG = DriverRepository::class.java.simpleName


    fun fetchDriverAssignments(driverID: String, shiftScheduleId: String): Single<List<DBAssignment>>? {
        // Returns the DAO's Single without subscribing, so no query runs here and the caller
        // chooses the threads. The result is null only when the DAO field is null.
        return assignmentDao?.fetchAssignments(driverID, shiftScheduleId)
    }

    fun fetchDriverInfo(driverId: String): Single<DBDriverInfo>? {
        return driverInfoDao?.getByCardNo(driverId)
    }

    fun fetchDriverLoginInfo(truckNo: String, deliveryCompanyId: String, deliveryCompanyName: String, mobileNo: String): Single<DBDriverInfo>? {
        return driverInfoDao?.getByLoginDetails(truckNo, deliveryCompanyId, deliveryCompanyName, mobileNo)
    }

    /**
     * Saves the driver info
     *
     * @param driverInfo: Object to be saved
     */
    fun saveDriverInfo(driverInfo: DBDriverInfo) {
        val completable = Completable.fromRunnable {
            val insertedId = driverInfoDao?.insert(driverInfo)
            println("driverInfoDao id is----> $insertedId")
        }
        // subscribeOn(Schedulers.io()) moves the insert off the calling thread, so this method
        // returns before the row is written. A read made right after the call may not see the row
        // yet.
        completable.subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun fetchDeliveryCompanyDetails(truckNo: String, deliveryCompanyId: String, deliveryCompanyName: String, offLine: Boolean): Single<List<DBOCAssignment>>? {
        return ocAssignmentDao?.getAssignments(truckNo, deliveryCompanyId, deliveryCompanyName, offLine)
    }

    /** fetchYardMineDetails()
     *@return yard mine details saved in the database for the given driver
     */
    fun fetchYardMineDetails(driverID: String): YardMineDetails? {
        // Returns a plain value, so the query runs on the calling thread, as it does in the two
        // pre-loading reads below.
        return preloadingDao?.fetchYardMineDetails(driverID)
    }

    fun fetchEmptySlotDetails(): List<EmptySlotDetails?> {
        // getEmptySlots falls back to an empty list, but this method throws NullPointerException
        // through !! when the DAO field or its result is null.
        return preloadingDao?.fetchEmptySlotDetails()!!
    }

    fun fetchPreloadingAssignments(): List<PreloadingAssignment?>? {
        return preloadingDao?.fetchPreloadingAssignments()
    }


    fun searchWellPdfs(i: Int, wellType: String, searchParam: String): Single<List<WellPdfList>>? {
        // Wraps searchParam in % wildcards so the LIKE match can hit anywhere in the text; for
        // example, "12" becomes "%12%". The value i is passed through unchanged.
        return wellDao?.fetchWellPdfs(i, wellType, "%$searchParam%")
    }

    fun saveYardDetail(bol: String, startTime: String, endTime: String, slot: String, weight: String, shiftScheduleId: Int, inbound: String, outbound: String) {
        // Runs on the calling thread, unlike the io-scheduled saves, and forwards all eight values
        // to the DAO in the same order.
        preloadingDao?.insertEmptySlotDetails(bol, startTime, endTime, slot, weight, shiftScheduleId, inbound, outbound)
    }


    fun saveDeliveryCompanyDetails(deliveryCompanies: List<DBDeliveryCompany>) {
        // subscribeOn sets the thread the insert runs on no matter where it sits in the chain.
        // observeOn only moves the completion signal to the main thread, and the empty subscribe
        // ignores that signal.
        Completable.fromRunnable {
            deliveryCompanyDao?.insertAll(deliveryCompanies)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun saveOcAssignmentList(ocAssignments: List<DBOCAssignment>) {
        val mContext = BaseApplication.getInstance().applicationContext
        // Both branches build the same io-scheduled insert of the same list, so network state does
        // not change what gets written.
        if (NetworkUtils.isOnline(mContext)) {
            Completable.fromRunnable {
                ocAssignmentDao?.insertAll(ocAssignments)
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe()

        } else {
            Completable.fromRunnable {
                ocAssignmentDao?.insertAll(ocAssignments)
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }


    fun markAssignmentOffline(assignment: DBAssignment, status: Boolean) {
        val completable = Completable.fromRunnable {
            // The flag is set on the caller's own object inside the runnable. It therefore changes
            // on an io thread after this method returns, and the stored row carries the new value.
            assignment.offline = status
            assignmentDao?.insert(assignment)
        }
        completable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Same body as markAssignmentOffline.
     */
    fun setAssignmentOffline(assignment: DBAssignment, status: Boolean) {
        val completable = Completable.fromRunnable {
            assignment.offline = status
            assignmentDao?.insert(assignment)
        }
        completable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Same body as markAssignmentOffline.
     */
    fun updateAssignmentOffline(assignment: DBAssignment, status: Boolean) {
        val completable = Completable.fromRunnable {
            assignment.offline = status
            assignmentDao?.insert(assignment)
        }
        completable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    // Stores the license number submit status of each assignment, then saves the assignments themselves
    fun setLicenseSubmitStatus(assignments: List<DBAssignment>) {
        // Builds one status row per assignment, in the order given. An empty assignments list
        // still schedules both writes below, each with an empty batch.
        val ar = ArrayList<LicenseNumberSubmitStatus>()
        for (assignment in assignments) {
            val status = LicenseNumberSubmitStatus()
            status.orderLegId = assignment.orderLegId
            status.tractorNo= assignment.tractorNo
            status.trailerNo= assignment.trailerNo
            ar.add(status)
        }

        // ArrayListUpdateTask receives this repository and the status batch. It runs on the io
        // scheduler once subscribed below.
        val completable = Completable.fromRunnable(ArrayListUpdateTask(this,ar))

        completable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()

        // This write is a separate subscription, not chained after the status write. The two
        // io-thread writes may therefore run in either order or at the same time.
        val assignmentCompletable = Completable.fromRunnable {
            assignmentDao?.upsertAll(assignments)
        }
        assignmentCompletable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }


    fun updateOcOfflineStatus(assignments: DBOCAssignment) {
        // Inserts the object as passed, without touching its offline flag; OcOfflineUpdateTask is
        // the task that sets the flag first. Success or failure is only logged, and the log call
        // runs on the main thread.
        Completable.fromRunnable {
            ocAssignmentDao?.insert(assignments)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    AppLogger.logDebug(TAG, "OC offline update success")
                }, {
                    AppLogger.logDebug(TAG, "OC offline update failed: ${it.localizedMessage}")
                })
    }

    fun clearPreloadData() {
        // Runs on the calling thread; nothing here is moved to Schedulers.io.
        preloadingDao?.clearAll()
    }

    // The same reads and writes under the names the login and splash screens use.

    /** The CMS driver stored at an earlier login (offline login). */
    fun getDriverInfo(driverId: String): Single<DBDriverInfo>? = fetchDriverInfo(driverId)

    /** The CMS driver of the stored session (splash). */
    fun getDriverInfoById(driverId: String): Single<DBDriverInfo>? = fetchDriverInfo(driverId)

    /** The OC driver of the stored session (splash). */
    fun getDriverInfoByTruck(truckNo: String, deliveryCompanyId: String, deliveryCompanyName: String, mobileNo: String): Single<DBDriverInfo>? =
        fetchDriverLoginInfo(truckNo, deliveryCompanyId, deliveryCompanyName, mobileNo)

    /** The CMS assignments stored for the driver's shift (offline login). */
    fun getDriverAssignments(cardNo: String?, shiftScheduleId: String?): Single<List<DBAssignment>>? =
        fetchDriverAssignments(cardNo ?: "", shiftScheduleId ?: "")

    /** The OC assignments stored for the truck (offline login, OC dashboard). */
    fun getOcAssignments(truckNo: String, deliveryCompanyId: String, deliveryCompanyName: String, offLine: Boolean): Single<List<DBOCAssignment>>? =
        fetchDeliveryCompanyDetails(truckNo, deliveryCompanyId, deliveryCompanyName, offLine)

    /**
     * Another name for saveDeliveryCompanyDetails, doing the same fire-and-forget io write.
     */
    fun insertDeliveryCompanies(deliveryCompanies: List<DBDeliveryCompany>) = saveDeliveryCompanyDetails(deliveryCompanies)

    /**
     * Another name for saveOcAssignmentList.
     */
    fun syncOcAssignments(ocAssignments: List<DBOCAssignment>) = saveOcAssignmentList(ocAssignments)

    // Pre-loading dashboard: the Room side under the names its view model and helpers use
    /** Same as [fetchYardMineDetails]. */
    fun getYardMineDetails(driverID: String): YardMineDetails? = fetchYardMineDetails(driverID)

    /** The yard's empty parking slots kept in Room. */
    fun getEmptySlots(): List<EmptySlotDetails> = preloadingDao?.getEmptySlots() ?: emptyList()

    /** Same as [fetchPreloadingAssignments]. */
    fun getPreloadingAssignments(): List<PreloadingAssignment?>? = fetchPreloadingAssignments()

    /** Same as [saveYardDetail]: BOL, end time, slot, weight and sync state of the order with these legs and start time. */
    fun saveYardSlot(bol: String, startTime: String, endTime: String, slot: String, weight: String, isSynced: Int, inbound: String, outbound: String) =
        saveYardDetail(bol, startTime, endTime, slot, weight, isSynced, inbound, outbound)

    /** Drops every pre-loading order kept in Room (before the server's list is stored). */
    fun deleteAllAssignments() {
        preloadingDao?.deleteAll()
    }

    /**
     * Runs synchronously, like deleteAllAssignments. Calling the two in order on one thread
     * therefore keeps the delete ahead of the insert.
     */
    fun insertAssignments(assignments: List<PreloadingAssignment>) {
        preloadingDao?.insertAssignments(assignments)
    }

    /** Same as [preloadingDao]. */
    @JvmName("preloadingDaoOrNull")
    fun getPreloadingDao(): PreloadingDao? = preloadingDao

    companion object {
        /** Clears the pre-loading tables (logout) through a repository on the app's database. */
        fun clearPreloadData() {
            // Builds a new repository from the app instance, which runs init again, and then
            // clears the pre-loading data on the calling thread.
            DriverRepository(BaseApplication.getInstance()).clearPreloadData()
        }
    }

}
