// Stand-in for AndroidPdfViewer's load-complete listener: the real library is not served here; see README.md
package com.github.barteksc.pdfviewer.listener

fun interface OnLoadCompleteListener {
    fun loadComplete(nbPages: Int)
}
