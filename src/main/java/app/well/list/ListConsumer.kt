/*
 * Success handler that takes a list of WellPdfList, hides loading and publishes the list to
 * wellListLiveData for its observers.
 */
package app.well.list

import com.lorvarix.driver.webservice.driver.model.WellPdfList
import io.reactivex.functions.Consumer

class ListConsumer<T>(private val viewModel: DivisionListViewModel) : Consumer<T> {
    override fun accept(event: T) {
        val response = event as List<WellPdfList>
        viewModel.hideLoading()
        viewModel.wellListLiveData.value = response
    }
}
