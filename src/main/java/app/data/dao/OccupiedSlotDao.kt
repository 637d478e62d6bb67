/*
 * Keeps occupied-slot details per driver, with a replacing insert, a lookup and a full wipe.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotDetails

@Dao
interface OccupiedSlotDao {

    /**
     * Matches driverId exactly; it returns null when no row exists and the first row when there
     * are several.
     */
    @Query("SELECT * FROM OccupiedSlotDetails WHERE driverId = :driverId")
    fun getSlot(driverId: String):OccupiedSlotDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(slot: OccupiedSlotDetails)

    @Query("DELETE FROM OccupiedSlotDetails")
    fun clear()
}
