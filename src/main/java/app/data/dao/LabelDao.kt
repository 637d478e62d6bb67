/*
 * Stores labels and reads a driver's labels, either all of them or only the printed or unprinted
 * ones.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.webservice.driver.model.LabelData
import io.reactivex.Single

@Dao
interface LabelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(labels: List<LabelData>)

    /**
     * A SequenceID of '-1' sorts as 'a', which comes after digit values, so such labels come last.
     * Example: '2', '-1', '1' read as '1', '2', '-1'.
     */
    @Query("SELECT * FROM labelData WHERE driverId LIKE :driverId ORDER BY CASE WHEN SequenceID='-1' THEN 'a' ELSE SequenceID END")
    fun getLabels(driverId: String): Single<List<LabelData>>

    @Query(
        "SELECT * FROM labelData WHERE isPrinted=:status AND driverId LIKE :driverId ORDER BY CASE WHEN SequenceID='-1' THEN 'a' ELSE SequenceID END"
    )
    /**
     * Room binds status as 1 or 0 against isPrinted.
     */
    fun getLabelsByStatus(status: Boolean, driverId: String): Single<List<LabelData>>
}
