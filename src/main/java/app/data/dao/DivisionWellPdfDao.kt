/*
 * Caches division and well PDF lists, replacing rows on key clash, and reads divisions whole or
 * well PDFs filtered and sorted by well name.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import io.reactivex.Single

@Dao
interface DivisionWellPdfDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDivisions(languages: List<DivisionList>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWellPdfs(languages: List<WellPdfList>)

    @Query("SELECT * FROM divisionList")
    fun getDivisionList(): Single<List<DivisionList>>


    /**
     * divisionId must match exactly, while the other two filters use LIKE, so passing '%' for
     * either one drops that filter.
     */
    @Query(
        "SELECT * FROM wellPdf WHERE divisionId = :divisionId AND deliveryCompaniesId LIKE :deliveryCompaniesId AND needId LIKE :needId " +
                "ORDER BY wellname ASC"
    )
    fun fetchWellPdfs(divisionId: Int, deliveryCompaniesId: String, needId: String): Single<List<WellPdfList>>
}
