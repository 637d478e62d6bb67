/*
 * Handles one page of division details: it ends loading, records the page count, converts and
 * applies the rows, and then publishes them to itemsData.
 */
package app.division.search

import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import io.reactivex.functions.Consumer

class DivisionDetailsConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val divisionsDetailsResponse = someObject as DivisionDetailsResponse
        viewModel.hideProgress()
        viewModel.loading = false
        viewModel.totalPages = divisionsDetailsResponse.totalPages
        // Pages count from zero: with totalPages 3, pageNumber 2 gives true and pageNumber 1 gives
        // false.
        viewModel.lastPage = (viewModel.totalPages - 1 == viewModel.pageNumber)
        val items = viewModel.toItems(divisionsDetailsResponse.divisionDetails)
        viewModel.applyDetails(items)
        viewModel.itemsData.value = items
    }

}
