/*
 * Error path of the procedure download: it logs under the view model's tag, ends loading, then
 * posts the ApiException once through errorEvent.
 */
package app.division

import app.constants.ApiException
import app.log.AppLogger
import io.reactivex.functions.Consumer

class ProcedureErrorConsumer(private val owner: ProcedureDetailsConsumer) :
    Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        AppLogger.logError(owner.viewModel.getTag(), throwable)
        owner.viewModel.setLoaded()
        owner.viewModel.errorEvent.setValue(Event((throwable as ApiException)))
    }
}
