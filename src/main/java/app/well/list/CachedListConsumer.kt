/*
 * Takes a list of divisions, hides the loading indicator, records the list in AppState as the
 * pending divisions and then publishes it to the view model's division LiveData.
 */
package app.well.list

import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.model.DivisionList
import io.reactivex.functions.Consumer

class CachedListConsumer<T>(private val viewModel: DivisionListViewModel) : Consumer<T> {
    override fun accept(event: T) {
        val response = event as List<DivisionList>
        viewModel.hideLoading()
        AppState.setPendingDivisions(response)
        viewModel.divisionListLiveData.value = response
    }
}
