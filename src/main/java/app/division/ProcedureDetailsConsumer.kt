/*
 * Handles procedure file details. It takes the local file name from the third "/" segment of
 * procedureUrl, then either downloads the procedure PDF or points pdfPath at the cached copy.
 * Downloads continue in ProcedureDownloadConsumer, and failures go to ProcedureErrorConsumer.
 */
package app.division

import app.driver.core.constants.api.RetrofitHub
import app.log.NetworkUtils
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.webservice.driver.model.ProcedureFileDetailsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

class ProcedureDetailsConsumer(val viewModel: PdfViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as ProcedureFileDetailsResponse

        val filePath = NetworkUtils.pdfDirectory(BaseApplication.getInstance().applicationContext)
        val pdfDir = File(filePath)
        if (!pdfDir.exists()) {
            pdfDir.mkdirs()
        }

        // Index 2 is the third segment, so "a/b/proc7" gives proc7.pdf; a URL with fewer than
        // three segments throws here.
        val fileName = "$filePath/${response.procedureUrl.split("/")[2]}.pdf"
        val pdfFile = File(fileName)
        // Downloads when the file date is inside the window or the file is missing or empty;
        // otherwise it keeps the cached copy.
        if (viewModel.isWithinDownloadRange(Date(pdfFile.lastModified())) || !pdfFile.exists() || pdfFile.length() <= 0) {
            RetrofitHub.getPdfApi().downloadProcedureFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProcedureDownloadConsumer(this, response), ProcedureErrorConsumer(this))
        } else {
            viewModel.pdfPath.value = response.procedureUrl.split("/")[2] + ".pdf"
        }
    }
}
