/*
 * Handles a successful emission that must be a List<DivisionList>: hides progress, stores the list
 * in AppState, then publishes it to divisionsData observers.
 */
package app.division.search

import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.model.DivisionList
import io.reactivex.functions.Consumer

class CachingListConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        // The element type is not checked at runtime.
        val divisionDetailsResponse = someObject as List<DivisionList>
        viewModel.hideProgress()
        AppState.setDivisions(divisionDetailsResponse)
        viewModel.divisionsData.value = divisionDetailsResponse
    }

}
