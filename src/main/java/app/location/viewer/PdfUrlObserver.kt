/*
 * Observer for the PDF file name. The "NOT_FOUND" marker shows a no-network alert, and any other
 * value, null included, is saved under "procedure_file_path" and rendered from the PDF directory.
 */
package app.location.viewer

import androidx.lifecycle.Observer
import app.log.NetworkUtils
import app.log.PrefsStore
import com.lorvarix.driver.ui.location.InternalPdfViewer
import com.lorvarix.sandmandriver.R

class PdfUrlObserver(val viewer: InternalPdfViewer) : Observer<String?> {

    override fun onChanged(url: String?) {

        if (url == "NOT_FOUND") {
            viewer.showAlertDialog(viewer.getString(R.string.no_network))
        } else {

            PrefsStore.prefs?.run {
                edit()?.run {
                    putString("procedure_file_path", url)
                    apply()
                }
            }

            // A null url gives a path that ends in "/null".
            viewer.renderPdf("${NetworkUtils.getPdfDirectory(viewer)}/$url")
        }
    }
}
