/*
 * Room data-access interface that stores occupied-slot details, looks one up by trailer plate
 * number and wipes the table.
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
     * Returns null when no row has this trailer number; the insert below overwrites any row whose
     * key clashes.
     */
    @Query("SELECT * FROM occupied_slots WHERE trailerNumber= :trailerPlateNo")
    fun getSlot(trailerPlateNo: String):OccupiedSlotDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(slot: OccupiedSlotDetails)

    @Query("DELETE FROM OccupiedSlotDetails")
    fun clear()
}
