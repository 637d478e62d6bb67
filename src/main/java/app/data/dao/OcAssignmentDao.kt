/*
 * Room access to the oc_assignment table, scoped by driver, tractor and DriverMobileNo. Inserts
 * replace rows on key clash. The reads share one status ranking and come as a one-time Single, as
 * LiveData that re-emits on table changes, or with an optional active-only filter. The update
 * methods match rows differently, so choose by the match each call needs.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.room.model.DBOCAssignment
import io.reactivex.Single

@Dao
interface OcAssignmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(assignments: List<DBOCAssignment>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(assignment: DBOCAssignment)

    /**
     * A NULL status ranks as 'Unassigned' (4), and any unlisted status, such as 'Unloaded' or
     * 'Rejected', ranks as 10; ties go by Start_time. All three filters use LIKE, so '%' drops one
     * of them.
     */
    @Query(
        "SELECT * FROM `oc_assignment` WHERE driverId LIKE :driverId AND tractorNo LIKE :tractorNo AND DriverMobileNo LIKE :driverMobileNo " +
                "ORDER BY " +
                "(CASE COALESCE(status, 'Unassigned') " +
                "WHEN 'Loading' THEN 1 " +
                "WHEN 'Loaded_Cancel' THEN 2 " +
                "WHEN 'Assigned' THEN 3 " +
                "WHEN 'Unassigned' THEN 4 " +
                "WHEN 'Cancel' THEN 5 " +
                "WHEN 'Not_Seen' THEN 6 " +
                "WHEN 'Undelivered' THEN 7 " +
                "WHEN 'Not_Needed' THEN 8 " +
                "WHEN 'Empty' THEN 9 " +
                "ELSE 10 END), " +
                "Start_time ASC"
    )
    fun fetchAssignments(driverId: String, tractorNo: String, driverMobileNo: String): Single<List<DBOCAssignment>>

    @Query(
        "SELECT * FROM `oc_assignment` WHERE driverId LIKE :driverId AND tractorNo LIKE :tractorNo AND DriverMobileNo LIKE :driverMobileNo " +
                "ORDER BY " +
                "(CASE COALESCE(status, 'Unassigned') " +
                "WHEN 'Loading' THEN 1 " +
                "WHEN 'Loaded_Cancel' THEN 2 " +
                "WHEN 'Assigned' THEN 3 " +
                "WHEN 'Unassigned' THEN 4 " +
                "WHEN 'Cancel' THEN 5 " +
                "WHEN 'Not_Seen' THEN 6 " +
                "WHEN 'Undelivered' THEN 7 " +
                "WHEN 'Not_Needed' THEN 8 " +
                "WHEN 'Empty' THEN 9 " +
                "ELSE 10 END), " +
                "Start_time ASC"
    )
    /**
     * The same query as fetchAssignments, re-run by Room and posted again whenever oc_assignment
     * changes while the LiveData is observed.
     */
    fun observeAssignments(driverId: String, tractorNo: String, driverMobileNo: String): LiveData<List<DBOCAssignment>>

    /**
     * Room binds activeOnly as 0 or 1. With false, the extra clause is true for every row. With
     * true, rows with status Cancel, Unloaded or Rejected are dropped, and a NULL status, read as
     * '', is kept. Example: Loading, Cancel and NULL give Loading, NULL.
     */
    @Query(
        "SELECT * FROM `oc_assignment` WHERE driverId LIKE :driverId AND tractorNo LIKE :tractorNo AND DriverMobileNo LIKE :driverMobileNo AND (:activeOnly = 0 OR COALESCE(Status,'') NOT IN ('Cancel', 'Unloaded', 'Rejected')) " +
                "ORDER BY " +
                "(CASE COALESCE(status, 'Unassigned') " +
                "WHEN 'Loading' THEN 1 " +
                "WHEN 'Loaded_Cancel' THEN 2 " +
                "WHEN 'Assigned' THEN 3 " +
                "WHEN 'Unassigned' THEN 4 " +
                "WHEN 'Cancel' THEN 5 " +
                "WHEN 'Not_Seen' THEN 6 " +
                "WHEN 'Undelivered' THEN 7 " +
                "WHEN 'Not_Needed' THEN 8 " +
                "WHEN 'Empty' THEN 9 " +
                "ELSE 10 END), " +
                "Start_time ASC"
    )
    fun getAssignments(driverId: String, tractorNo: String, driverMobileNo: String, activeOnly: Boolean): Single<List<DBOCAssignment>>

    /**
     * Matches with LIKE on assignment, driver and tractor but not on mobile number, so it changes
     * the assignment under every mobile number at once.
     */
    @Query(
        "UPDATE `oc_assignment` SET status = :status WHERE assignment_id LIKE :assignmentId AND driverId LIKE :driverId AND tractorNo LIKE :tractorNo"
    )
    fun updateStatus(assignmentId: String, driverId: String, tractorNo: String, status: String?)

    /**
     * Matches exactly on all four keys, so a row stored under another mobile number is left
     * unchanged.
     */
    @Query(
        "UPDATE `oc_assignment` SET status = :status, Start_time = :startTime, End_time = :endTime WHERE assignment_id = :assignmentId AND driverId = :driverId AND tractorNo = :tractorNo AND DriverMobileNo = :driverMobileNo"
    )
    fun updateDetails(assignmentId: String, driverId: String, tractorNo: String, driverMobileNo: String, status: String?, startTime: String?, endTime: String?)

    /**
     * Matches without the mobile number yet overwrites DriverMobileNo, so after this call the row
     * is found only by fetches that pass the new number.
     */
    @Query(
        "UPDATE `oc_assignment` SET o仓单号 = :customerName, destionationAddress = :delivery_address, DriverMobileNo = :mobileNo, status = :status, Start_time = :startTime, End_time = :endTime WHERE assignment_id = :assignmentId AND driverId = :driverId AND tractorNo = :tractorNo"
    )
    fun updateAssignment(
        assignmentId: String,
        driverId: String,
        tractorNo: String,
        customerName: String?,
        delivery_address: String?,
        mobileNo: String?,
        status: String?,
        startTime: String?,
        endTime: String?
    )

    @Query("DELETE FROM `oc_assignment`")
    fun deleteAll()

    /**
     * Room returns the first matching assignment_id, or null when there is none; GROUP BY leaves
     * one row per id.
     */
    @Query("SELECT assignment_id FROM `oc_assignment` WHERE driverId LIKE :driverId and Status='Cancel' group by assignment_id ")
    fun getAssignmentId(driverId: String?): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertAll(drivers: List<DBOCAssignment>)
}
