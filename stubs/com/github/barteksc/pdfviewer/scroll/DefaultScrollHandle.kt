// Stand-in for AndroidPdfViewer's scroll handle: the real library is not served here (and PDFView draws nothing); see README.md
package com.github.barteksc.pdfviewer.scroll

import android.content.Context
import android.view.View

class DefaultScrollHandle(context: Context) : View(context)
