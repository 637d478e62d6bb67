/*
 * Declares the driver_info operations that DriverInfoDaoImpl carries out: a replacing insert,
 * lookup by card number or by tractor, company and mobile, and delete.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.room.model.DBDriverInfo
import io.reactivex.Single

@Dao
interface DriverInfoDao {
    /**
     * Returns the row id SQLite gives the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(driverInfo: DBDriverInfo): Long

    /**
     * A null cardNo never matches, because LIKE against NULL is not true.
     */
    @Query("SELECT * FROM driver_info WHERE cardNo LIKE :cardNo")
    fun getByCardNo(cardNo: String?): Single<DBDriverInfo>?

    @Query("SELECT * FROM driver_info WHERE tractorNo LIKE :tractorNo AND deliveryCompaniesId LIKE :deliveryCompaniesId AND deliveryCompanyName LIKE :deliveryCompanyName AND mobileNo LIKE :mobileNo ")
    fun getByTractorAndMobile(
        tractorNo: String?,
        deliveryCompaniesId: String?,
        deliveryCompanyName: String?,
        mobileNo: String?
    ): Single<DBDriverInfo>?

    @Delete
    fun delete(driverInfo: DBDriverInfo)

}
