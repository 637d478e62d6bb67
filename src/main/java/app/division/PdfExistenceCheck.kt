/*
 * Runs on the io scheduler and reads the whole downloaded body into memory. It passes the bytes to
 * PdfFileChecker under the name <wellId>.pdf in the PDF folder. It emits true when the checker
 * accepts them and false otherwise.
 */
package app.division

import app.constants.AppConstants
import app.division.PdfViewModel.WellPdfConsumer
import app.log.PdfFileChecker
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody

class PdfExistenceCheck(
    private val owner: WellPdfConsumer,
    private val body: ResponseBody
) :
    ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val bytes = body.bytes()
        if (PdfFileChecker.isValid(
                bytes,
                StringBuilder().append(owner.wellId).append(".pdf").toString(),
                AppConstants.PDF_FOLDER
            )
        ) {
            emitter.onNext(true)
        } else {
            emitter.onNext(false)
        }
    }
}
