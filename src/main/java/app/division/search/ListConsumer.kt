package app.division.search

import io.reactivex.functions.Consumer

class ListConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {
        val divisionDetailsResponse = someObject as List<*>
        viewModel.hideProgress()
        viewModel.itemsData.value = divisionDetailsResponse
    }

}
