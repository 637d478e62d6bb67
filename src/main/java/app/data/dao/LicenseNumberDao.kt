/*
 * Stores license number submit status, replacing rows on key clash, and reads it back per driver
 * and tractor.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus
import io.reactivex.Single

@Dao
interface LicenseNumberDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(status: LicenseNumberSubmitStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(submitStatusList: List<LicenseNumberSubmitStatus>)

    /**
     * The Single fails with EmptyResultSetException when no row matches.
     */
    @Query("SELECT * FROM licenseNumberSubmitStatus WHERE driverId LIKE :driverId AND tractorNo LIKE :tractorNo")
    fun getStatus(driverId: String, tractorNo: String): Single<LicenseNumberSubmitStatus>
}
