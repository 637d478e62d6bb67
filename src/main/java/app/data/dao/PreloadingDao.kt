/*
 * Room data-access interface for preloading work: assignments, empty trailers, empty slots and
 * yard-mine records. Its plain methods run synchronously, so by Room's default they must be called
 * off the main thread, while fetchEmptySlots returns an RxJava Single whose query runs on
 * subscription. Inserts replace rows with clashing keys, and the two UPDATE queries change
 * existing assignment rows in place, with the caller supplying the isSynced value.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.webservice.preloading.model.EmptySlotDetails
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerDetails
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails
import io.reactivex.Single

@Dao
interface PreloadingDao {

    /**
     * Rows with Status 3 are left out, and the rest come back ordered by PreferredSlot.
     */
    @Query("SELECT * FROM PreloadingAssignment WHERE Status != 3 ORDER BY PreferredSlot")
    fun getAssignments(): List<PreloadingAssignment?>

    /**
     * Only the AssignmentId and Status columns are read, so only those fields are filled from the
     * row.
     */
    @Query("SELECT AssignmentId, Status FROM PreloadingAssignment WHERE Status = :status")
    fun getAssignmentsByStatus(status: Int): List<PreloadingAssignment>

    /**
     * Room returns the first row of the table, or null when it is empty.
     */
    @Query("SELECT * FROM PreloadingAssignment")
    fun getPreloadingAssignment(): PreloadingAssignment?

    @Query("Select Count(AssignmentId) from PreloadingAssignment")
    fun count(): Int

    /**
     * Updates rather than inserts: only rows matching inbound leg, outbound leg and start time
     * together change, and nothing is added when none match; a null key argument matches no row,
     * since SQL = with NULL is never true.
     */
    @Query("UPDATE preloading_assignment SET bol= :bol, endTime= :endTime, parkingSlot= :parkingSlot, weight= :weight, isSynced= :isSynced WHERE inboundOrderLegId= :inboundOrderLegId AND outboundOrderLegId = :outboundOrderLegId AND startTime= :startTime")
    fun insertAssignment(bol: String?, startTime: String?, endTime: String?, parkingSlot: String?, weight: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAssignment(assignment: PreloadingAssignment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAssignments(assignment: List<PreloadingAssignment>)

    /**
     * Matches on startTime alone, so every row sharing that start time gets the same legs, end
     * time and sync flag.
     */
    @Query("UPDATE preloading_assignment SET outboundOrderLegId= :outboundOrderLegId, endTime= :endTime, inboundOrderLegId= :inboundOrderLegId, isSynced= :isSynced WHERE startTime= :startTime")
    fun updateSlot(startTime: String?, endTime: String?, isSynced: Int, inboundOrderLegId: String?, outboundOrderLegId: String?)

    @Query("SELECT * FROM EmptyTrailerDetails ORDER BY TractorNo")
    fun getEmptyTrailers():List<EmptyTrailerDetails>

    @Query("SELECT * FROM EmptySlotDetails ORDER BY yardId, slotId")
    fun getEmptySlots():List<EmptySlotDetails>

    /**
     * LIKE lets the caller pass % or _ wildcards; the result is null when nothing matches and the
     * first row when several do.
     */
    @Query("SELECT * FROM yard_mine WHERE cardNo LIKE :pCardNo")
    fun getYardMine(pCardNo: String?): YardMineDetails?

    @Query("SELECT * FROM EmptySlotDetails ORDER BY yardId, slotId")
    fun fetchEmptySlots(): Single<List<EmptySlotDetails>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmptyTrailers(emptyTrailers: List<EmptyTrailerDetails>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmptySlots(emptySlots: List<EmptySlotDetails>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertYardMine(yardMineDetails: YardMineDetails)

    /**
     * Unfiltered delete of every assignment row.
     */
    @Query("DELETE FROM PreloadingAssignment")
    fun deleteAll()

    /**
     * Deletes all EmptyTrailerDetails rows; clearAll below only forwards to this.
     */
    @Query("DELETE FROM EmptyTrailerDetails")
    fun clear()

    /** Empties the slot table (before the server's empty slots are stored): same as [clear]. */
    fun clearAll() = clear()
}
