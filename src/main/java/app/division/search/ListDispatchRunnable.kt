/*
 * When run, inserts the given well PDF rows through the repository's DAO; it does nothing if that
 * DAO is null.
 */
package app.division.search

import com.lorvarix.driver.webservice.driver.model.WellPdfList

class ListDispatchRunnable(private val viewModel: DivisionViewModel, private val items: MutableList<WellPdfList>) : Runnable {
    override fun run() {
        viewModel.driverRepository.wellDao?.insertWellPdfs(items)
    }

}
