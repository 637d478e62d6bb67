/*
 * Runnable that writes a list of divisions through the repository's well DAO when run. Nothing is
 * inserted if wellDao is null.
 */
package app.well.list

import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.model.DivisionList

class DataRefreshRunnable(private val viewModel: DivisionListViewModel,
                          private val data: List<DivisionList>) : Runnable {
    override fun run() {
        viewModel.repository.wellDao?.insertDivisions(data)
    }

}
