/*
 * Shows a page whose URL comes from an intent extra in a WebView under a toolbar title. It loads
 * only when the network is connected and otherwise shows an alert dialog. Back presses step
 * through the WebView history before leaving the screen.
 */
package com.lorvarix.driver.ui.location

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.constants.AppConstants
import app.driver.home.callbacks.AlertDialogFragment
import app.driver.home.callbacks.BaseActivity
import app.location.viewer.PdfChromeClient
import app.location.viewer.PdfWebViewClient
import app.log.NetworkUtils
import com.lorvarix.sandmandriver.R
import kotlinx.android.synthetic.main.activity_pdf.*

class PdfActivity: BaseActivity() {

    // Back only reaches NavigationHelper once the WebView has no earlier page to return to.
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            NavigationHelper.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf)
        setupToolbarNavigation()
        // Overview mode with a wide viewport fits the page to the screen width; pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.javaScriptEnabled = true
        // Progress runs on a 0 to 100 scale and is reset to 0 as each load starts.
        progressBar.max = 100

        val url = intent.extras?.getString(AppConstants.EXTRA_URL)
        // A missing title extra falls back to the direction string resource.
        val title = intent.extras?.getString(AppConstants.EXTRA_TITLE)?:getString(R.string.direction)
        setToolbarTitle(title)

        // With no URL extra nothing loads and no dialog appears.
        url?.let {
            if (NetworkUtils.isNetworkConnected(this)) {

                webview.webViewClient = PdfWebViewClient(this, it)
                webview.webChromeClient = PdfChromeClient(this)
                webview.loadUrl(it)
                progressBar.visibility = View.VISIBLE
                progressBar.progress = 0
            } else {
                val title = getString(R.string.no_network_title)
                val message = getString(R.string.no_network)

                // The dialog is skipped while the activity is finishing or when the message
                // resource is empty.
                if (!isFinishing && !TextUtils.isEmpty(message)) {
                    val alertDialogFragment = AlertDialogFragment.newInstanceWithTitle("alert_dialog", title, message)
                    alertDialogFragment.show(supportFragmentManager, "DialogTag")
                }
            }
        }
    }
}
