/*
 * Receives the Boolean from PdfExistenceCheck, ends the loading state, then publishes through
 * pdfExists whether the downloaded well PDF passed the check.
 */
package app.division

import app.division.PdfViewModel.WellPdfConsumer
import io.reactivex.functions.Consumer

@Suppress("CanBeParameter")
class ExistenceResultConsumer(private val owner: WellPdfConsumer) :
    Consumer<Any> {
    override fun accept(t: Any) {
        val exists = t as Boolean
        owner.viewModel.setLoaded()
        owner.viewModel.pdfExists.value = exists
    }
}
