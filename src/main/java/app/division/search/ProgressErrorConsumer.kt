/*
 * Hides progress on any emitted value and does nothing else with it.
 */
package app.division.search

import io.reactivex.functions.Consumer

class ProgressErrorConsumer(private val viewModel: DivisionViewModel) : Consumer<Any> {
    override fun accept(someObject: Any?) {

        viewModel.hideProgress()
    }

}
