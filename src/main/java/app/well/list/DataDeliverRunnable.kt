/*
 * Runnable that, when run, stores a list of well PDFs through the repository's well DAO.
 */
package app.well.list

import com.lorvarix.driver.webservice.driver.model.WellPdfList

class DataDeliverRunnable(private val viewModel: DivisionListViewModel,
                          private val data: List<WellPdfList>) : Runnable {
    override fun run() {
        // The safe call skips the insert silently when wellDao is null.
        viewModel.repository.wellDao?.insertWellPdfs(data)
    }

}
