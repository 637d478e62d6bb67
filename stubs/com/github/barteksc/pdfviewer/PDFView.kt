// Stand-in for AndroidPdfViewer's PDFView: the real library is not served here and its fork renders with native code that cannot
// load on the JVM. Draws nothing: load() checks the file and reports its page count or the failure through the listeners. See README.md
package com.github.barteksc.pdfviewer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class PDFView(context: Context, set: AttributeSet?) : View(context, set) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /** Bumped by each load() and recycle(), so that a superseded load reports nothing. */
    private var generation = 0

    /** Pages of the loaded document, 0 when none is loaded. */
    var pageCount = 0
        private set

    fun fromFile(file: File): Configurator = Configurator(file)

    fun recycle() {
        generation++
        pageCount = 0
    }

    inner class Configurator internal constructor(private val file: File) {
        private var defaultPage = 0
        private var onLoadCompleteListener: OnLoadCompleteListener? = null
        private var onPageChangeListener: OnPageChangeListener? = null
        private var onErrorListener: OnErrorListener? = null

        fun defaultPage(defaultPage: Int): Configurator = apply { this.defaultPage = defaultPage }

        fun onLoad(onLoadCompleteListener: OnLoadCompleteListener?): Configurator =
            apply { this.onLoadCompleteListener = onLoadCompleteListener }

        fun onPageChange(onPageChangeListener: OnPageChangeListener?): Configurator =
            apply { this.onPageChangeListener = onPageChangeListener }

        fun onError(onErrorListener: OnErrorListener?): Configurator = apply { this.onErrorListener = onErrorListener }

        // Display options: nothing is drawn here, so they change nothing.
        @Suppress("UNUSED_PARAMETER")
        fun enableSwipe(enableSwipe: Boolean): Configurator = this

        @Suppress("UNUSED_PARAMETER")
        fun swipeHorizontal(swipeHorizontal: Boolean): Configurator = this

        @Suppress("UNUSED_PARAMETER")
        fun enableAnnotationRendering(annotationRendering: Boolean): Configurator = this

        @Suppress("UNUSED_PARAMETER")
        fun scrollHandle(scrollHandle: DefaultScrollHandle?): Configurator = this

        /** Reads the file now; the listeners are called on the main thread afterwards. */
        fun load() {
            recycle()
            val loadGeneration = generation
            val result = runCatching { countPages(file) }
            mainHandler.post {
                if (loadGeneration != generation) return@post
                result.onSuccess { pages ->
                    pageCount = pages
                    onLoadCompleteListener?.loadComplete(pages)
                    onPageChangeListener?.onPageChanged(defaultPage.coerceIn(0, pages - 1), pages)
                }.onFailure { error ->
                    val listener = onErrorListener
                    if (listener != null) listener.onError(error) else Log.e(TAG, "load pdf error", error)
                }
            }
        }
    }

    private companion object {
        const val TAG = "PDFView"
        val PAGE_OBJECT = Regex("/Type\\s*/Page(?![A-Za-z])")
        val STREAM_START = Regex("(?<!end)stream\r?\n")

        fun countPages(file: File): Int {
            if (!file.isFile) throw FileNotFoundException("${file.path} (No such file)")
            val bytes = file.readBytes()
            // Latin-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
            val text = String(bytes, Charsets.ISO_8859_1)
            val header = text.indexOf("%PDF-")
            if (header < 0 || header > 1024) throw IOException("File not in PDF format or corrupted")
            if (!text.takeLast(1024).contains("%%EOF")) {
                throw IOException("File not in PDF format or corrupted (no %%EOF)")
            }
            var pages = PAGE_OBJECT.findAll(text).count()
            if (pages == 0) pages = inflatedStreams(text, bytes).sumOf { PAGE_OBJECT.findAll(it).count() }
            if (pages == 0) throw IOException("PDF document has no pages")
            return pages
        }

        /** The Flate-compressed streams (object streams may hold the page objects), inflated. */
        fun inflatedStreams(text: String, bytes: ByteArray): Sequence<String> =
            STREAM_START.findAll(text).mapNotNull { start ->
                val from = start.range.last + 1
                val to = text.indexOf("endstream", from)
                if (to < 0) return@mapNotNull null
                val inflater = Inflater()
                try {
                    inflater.setInput(bytes, from, to - from)
                    val out = ByteArrayOutputStream()
                    val buffer = ByteArray(8192)
                    while (!inflater.finished()) {
                        val n = inflater.inflate(buffer)
                        if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                        out.write(buffer, 0, n)
                    }
                    String(out.toByteArray(), Charsets.ISO_8859_1)
                } catch (e: DataFormatException) {
                    null
                } finally {
                    inflater.end()
                }
            }
    }
}
