/*
 * Publishes an emitted List<WellPdfList> to itemsData after hiding progress; the list's element
 * type is not checked at runtime.
 */
package app.division.search

import com.lorvarix.driver.webservice.driver.model.WellPdfList
import io.reactivex.functions.Consumer

class ListConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val divisionDetailsResponse = someObject as List<WellPdfList>
        viewModel.hideProgress()
        viewModel.itemsData.value = divisionDetailsResponse
    }

}
