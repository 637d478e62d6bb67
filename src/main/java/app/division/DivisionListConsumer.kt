package app.division

import androidx.lifecycle.MutableLiveData

// DivisionDetailsLoader and DivisionLoadedConsumer name PdfViewModel's nested consumer without its outer class.
typealias DivisionListConsumer = PdfViewModel.DivisionListConsumer

/** Prefetch of one well's PDF while the divisions are loaded (kept when fresh, see PdfViewModel.downloadPdf). */
fun PdfViewModel.openWell(wellId: String) = loadPdfIfOnline(wellId)

fun PdfViewModel.tag(): String = getTag()

fun PdfViewModel.hideProgress() = setLoaded()

/** true once fetchDivisions has asked for the well PDFs of every division. */
val PdfViewModel.loading: MutableLiveData<Boolean>
    get() = divisionsLoaded
