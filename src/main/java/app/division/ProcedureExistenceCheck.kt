/*
 * The same check as PdfExistenceCheck, but for the procedure file. It reads the whole body on io
 * and passes it to PdfFileChecker as <third procedureUrl segment>.pdf in the PDF folder. It emits
 * true if accepted and false otherwise.
 */
package app.division

import app.constants.AppConstants
import app.log.PdfFileChecker
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody

class ProcedureExistenceCheck(
    private val owner: ProcedureDownloadConsumer,
    private val body: ResponseBody
) :
    ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val bytes = body.bytes()
        if (PdfFileChecker.isValid(
                bytes,
                StringBuilder().append(owner.response.procedureUrl.split("/")[2]).append(".pdf").toString(),
                AppConstants.PDF_FOLDER
            )
        ) {
            emitter.onNext(true)
        } else {
            emitter.onNext(false)
        }
    }
}
