/*
 * Sets pdfPath to the procedure file name only when the check passed; a false result leaves
 * pdfPath unchanged.
 */
package app.division

import io.reactivex.functions.Consumer

class ProcedureNameConsumer(private val owner: ProcedureDownloadConsumer) :
    Consumer<Any> {
    override fun accept(t: Any) {
        val exists = t as Boolean
        if (exists) {
            owner.owner.viewModel.pdfPath.value = owner.response.procedureUrl.split("/")[2] + ".pdf"
        }
    }
}
