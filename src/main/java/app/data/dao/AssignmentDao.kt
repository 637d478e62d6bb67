/*
 * Room access to the assignment table, one driver and tractor at a time. Inserts replace rows on
 * key clash. Reads rank rows by status and come either once per subscription or as LiveData that
 * re-emits when the table changes. Updates rewrite the status, times or contact fields of matched
 * rows. fetchAssignments and observeAssignments carry the same query text, so a change to one
 * belongs in both.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.room.model.DBAssignment
import io.reactivex.Single

@Dao
interface AssignmentDao {

    /**
     * REPLACE means an incoming row whose primary key is already stored takes the place of the old
     * row; insert and upsertAll behave the same way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(assignments: List<DBAssignment>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(assignment: DBAssignment)

    /**
     * A NULL status ranks as 'Unassigned' and any unlisted status as 10, with ties broken by
     * Start_time. Example: statuses Assigned, NULL and Loading come out as Loading (1), Assigned
     * (3), NULL (4).
     */
    @Query(
        "SELECT * FROM assignment WHERE driverId LIKE :driverId And tractorNo LIKE :tractorNo " +
                "ORDER BY " +
                "(CASE COALESCE(status, 'Unassigned') " +
                "When 'Loading' THEN 1 " +
                "When 'Loaded_Cancel' THEN 2 " +
                "When 'Assigned' THEN 3 " +
                "When 'Unassigned' THEN 4 " +
                "When 'Cancel' THEN 5 " +
                "When 'Not_Seen' THEN 6 " +
                "When 'Undelivered' THEN 7 " +
                "When 'Not_Needed' THEN 8 " +
                "When 'Empty' THEN 9 " +
                "ELSE 10 END), " +
                "Start_time ASC"
    )
    fun fetchAssignments(driverId: String, tractorNo: String): Single<List<DBAssignment>>

    @Query(
        "SELECT * FROM assignment WHERE driverId LIKE :driverId And tractorNo LIKE :tractorNo " +
                "ORDER BY " +
                "(CASE COALESCE(status, 'Unassigned') " +
                "When 'Loading' THEN 1 " +
                "When 'Loaded_Cancel' THEN 2 " +
                "When 'Assigned' THEN 3 " +
                "When 'Unassigned' THEN 4 " +
                "When 'Cancel' THEN 5 " +
                "When 'Not_Seen' THEN 6 " +
                "When 'Undelivered' THEN 7 " +
                "When 'Not_Needed' THEN 8 " +
                "When 'Empty' THEN 9 " +
                "ELSE 10 END), " +
                "Start_time ASC"
    )
    /**
     * Room re-runs the query and posts a new list whenever the table changes while the LiveData is
     * observed.
     */
    fun observeAssignments(driverId: String, tractorNo: String): LiveData<List<DBAssignment>>

    /**
     * This uses LIKE, so ASCII case is ignored and a % or _ inside an argument acts as a wildcard;
     * updateAssignment instead needs exact equality.
     */
    @Query(
        "UPDATE assignment SET status = :status WHERE assignment_id LIKE :assignmentId AND driverId LIKE :driverId AND tractorNo LIKE :tractorNo"
    )
    fun updateStatus(assignmentId: String, driverId: String, tractorNo: String, status: String?)

    @Query(
        "UPDATE assignment SET status = :status, Start_time = :startTime, End_time = :endTime WHERE assignment_id = :assignmentId AND driverId = :driverId AND tractorNo = :tractorNo"
    )
    fun updateAssignment(assignmentId: String, driverId: String, tractorNo: String, status: String?, startTime: String?, endTime: String?)

    @Query(
        "UPDATE assignment SET customer_name = :customerName, Address = :delivery_address, mobile_no = :mobileNo, Status = :status, Start_time = :startTime WHERE assignment_id = :assignmentId AND driverId = :driverId AND tractorNo = :tractorNo"
    )
    fun updateDetails(
        assignmentId: String,
        driverId: String,
        tractorNo: String,
        customerName: String?,
        delivery_address: String?,
        mobileNo: String?,
        status: String?,
        startTime: String?
    )

    @Query("DELETE FROM assignment")
    fun deleteAll()


    /**
     * Room returns the first row's assignment_id, or null when no assignment is cancelled; several
     * cancelled ids still give just one.
     */
    @Query("SELECT assignment_id FROM assignment WHERE driverId LIKE :driverId and Status='Cancel' group by assignment_id ")
    fun getAssignmentId(driverId: String?): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertAll(drivers: List<DBAssignment>)

    @Delete
    fun deleteAssignments(assignments: List<DBAssignment>)

}
