// Stand-in for AndroidPdfViewer's error listener: the real library is not served here; see README.md
package com.github.barteksc.pdfviewer.listener

fun interface OnErrorListener {
    fun onError(t: Throwable)
}
