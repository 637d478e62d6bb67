package kotlinx.android.synthetic.main.activity_pdf

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import com.lorvarix.sandmandriver.R

// Views of layout activity_pdf, as the Kotlin Android Extensions plugin generated them.

val Activity.webview: WebView get() = findViewById(R.id.webview)

val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
