/*
 * Chrome client for PdfActivity that, on each progress change, sets the activity title to the
 * loading string and moves the progress bar to the new value, from 0 to 100.
 */
package app.location.viewer

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.state.ViewIds
import com.lorvarix.driver.ui.location.PdfActivity
import com.lorvarix.sandmandriver.R

class PdfChromeClient(val activity: PdfActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {

        activity.title = activity.getString(R.string.web_progress_loading)
        activity.findViewById<ProgressBar>(ViewIds.progressBar).setProgress(newProgress)
    }
}
