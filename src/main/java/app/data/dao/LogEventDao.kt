/*
 * Stores log events and reads them for a driver, oldest first by createDateTime, split into
 * driver-facing types and tractor type 5.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.webservice.driver.model.LogEvent
import io.reactivex.Single

@Dao
interface LogEventDao {

    /**
     * Rows with an empty tractorNo pass for any tractor. Types 1 to 3 always pass, and type 4 only
     * when createdBy contains DRIVER in any ASCII case.
     */
    @Query("SELECT * FROM LogEvent WHERE driverId = :driverId AND (tractorNo = '' OR tractorNo LIKE :tractorNo) AND (logType in (1,2,3) OR (logType = 4 AND createdBy LIKE '%DRIVER%')) ORDER BY createDateTime")
    fun getEventsByDriver(driverId: String, tractorNo: String): Single<List<LogEvent>>

    @Query("SELECT * FROM LogEvent WHERE driverId = :driverId AND (tractorNo = '' OR tractorNo LIKE :tractorNo) AND logType = 5 ORDER BY createDateTime")
    fun getEventsByTractor(driverId: String, tractorNo: String): Single<List<LogEvent>>

    @Delete
    fun deleteAll(events: List<LogEvent>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: LogEvent)

    @Query("DELETE FROM LogEvent")
    fun clear()
}
