/*
 * Drives a dialog that holds a WebView. When a page finishes loading, it shows the WebView, hides
 * the progress bar and enables the yes button, so the user can confirm only after content appears.
 * Followed links load inside the same WebView.
 */
package app.assignment.ui

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import app.state.ViewIds

class DialogWebViewClient(private val dialogView: View) : WebViewClient() {

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)

    dialogView.findViewById<WebView>(ViewIds.dialog_description).apply {
      visibility = View.VISIBLE
    }
    dialogView.findViewById<ProgressBar>(ViewIds.progressBar).apply {
      visibility = View.GONE
    }
    dialogView.findViewById<AppCompatTextView>(ViewIds.btn_yes).apply {
      isEnabled = true
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    view.loadUrl(url)
    // Returning true tells WebView the URL is handled, so the only load is the loadUrl call above.
    return true
  }
}
