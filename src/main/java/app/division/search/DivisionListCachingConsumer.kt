/*
 * Handles a DivisionListResponse: it hides progress, applies the divisions to the view model,
 * publishes them to divisionsData, and only then caches them in AppState.
 */
package app.division.search

import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import app.state.AppState
import io.reactivex.functions.Consumer

class DivisionListCachingConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {

        val response = someObject as DivisionListResponse
        viewModel.hideProgress()

        viewModel.applyDivisions(response.divisions)


        viewModel.divisionsData.value = response.divisions
        AppState.setDivisions(response.divisions)
    }
}
