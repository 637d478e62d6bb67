/*
 * WebView client for PdfActivity that keeps network URLs in the WebView, hands other URLs to an
 * external app, and shows the progress bar from page start until page finish.
 */
package app.location.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.state.ViewIds
import com.lorvarix.driver.ui.location.PdfActivity

class PdfWebViewClient(
    val activity: PdfActivity,
    val url: String) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // Falls back to the url given at construction when the request or its URL is null.
        val requestUrl = request?.url?.toString() ?: url
        // http and https URLs go through the default handling. A mailto: link, for example, opens
        // an ACTION_VIEW intent and returns true, which cancels the load in the WebView.
        if (URLUtil.isNetworkUrl(requestUrl)) {
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
            return true
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        super.onPageStarted(view, url, favicon)
        activity.findViewById<ProgressBar>(ViewIds.progressBar).setVisibility(View.VISIBLE)
        activity.findViewById<ProgressBar>(ViewIds.progressBar).setProgress(0)
    }

    override fun onPageFinished(view: WebView?, url: String?) {

        // The bar is hidden first, so setting it to 100 is not seen until the next onPageStarted
        // resets it to 0.
        activity.findViewById<ProgressBar>(ViewIds.progressBar).setVisibility(View.GONE)
        activity.findViewById<ProgressBar>(ViewIds.progressBar).setProgress(100)
    }
}
