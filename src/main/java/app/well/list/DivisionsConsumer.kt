/*
 * Success handler for a DivisionListResponse. It hides loading, passes the divisions to
 * cacheWells, stores them as AppState's pending divisions and then posts them to
 * divisionListLiveData.
 */
package app.well.list

import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import io.reactivex.functions.Consumer

class DivisionsConsumer<T>(private val viewModel: DivisionListViewModel) : Consumer<T> {
    override fun accept(event: T) {
        val response = event as DivisionListResponse
        viewModel.hideLoading()
        viewModel.cacheWells(response.divisions)
        AppState.setPendingDivisions(response.divisions)
        // Setting value rather than posting it requires this to run on the main thread.
        viewModel.divisionListLiveData.value = response.divisions
    }
}
