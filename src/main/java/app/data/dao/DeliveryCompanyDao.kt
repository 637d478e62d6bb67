/*
 * Room data-access interface for stored delivery companies: the bulk insert replaces rows whose
 * keys clash, and the read emits the whole table once as an RxJava Single.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.room.model.DBDeliveryCompany
import io.reactivex.Single

@Dao
interface DeliveryCompanyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(deliveryCompanies: List<DBDeliveryCompany>)

    @Query("SELECT * FROM delivery_company")
    fun fetchDeliveryCompany(): Single<List<DBDeliveryCompany>>
}
