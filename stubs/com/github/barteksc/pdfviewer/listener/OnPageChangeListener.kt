// Stand-in for AndroidPdfViewer's page-change listener: the real library is not served here; see README.md
package com.github.barteksc.pdfviewer.listener

fun interface OnPageChangeListener {
    fun onPageChanged(page: Int, pageCount: Int)
}
