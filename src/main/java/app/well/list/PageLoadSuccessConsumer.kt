/*
 * Handles a DivisionDetailsResponse by hiding loading, clearing isLoading and saving totalPages as
 * firstPage. It then caches and publishes the list that filterWells returns for the division
 * details.
 */
package app.well.list

import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import io.reactivex.functions.Consumer

class PageLoadSuccessConsumer<T>(private val viewModel: DivisionListViewModel) : Consumer<T> {
    override fun accept(event: T) {
        val response = event as DivisionDetailsResponse
        viewModel.hideLoading()
        viewModel.isLoading = false
        viewModel.firstPage = response.totalPages
        // The comparison is firstPage - 1 against currentPage. For example, 3 pages with
        // currentPage 2 sets isRefreshing to true, and with currentPage 1 sets it to false.
        viewModel.isRefreshing = viewModel.firstPage - 1 == viewModel.currentPage
        val wellList = viewModel.filterWells(response.divisionDetails)
        viewModel.cacheDivisions(wellList)
        viewModel.wellListLiveData.value = wellList
    }
}
