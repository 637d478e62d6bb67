/*
 * Activity that displays a PDF, either a well document or the procedures file, chosen by the
 * APP_MODULE extra. For wells it derives the file name from SELECTED_WELL, shows a frac crew name
 * from an extra or a DAO lookup, and reads the file from the PDF directory or asks PdfViewModel to
 * fetch it; for procedures it requests the file URL over the network and feeds the result to
 * consumers that update the view model. Both paths then observe pdfExists and pdfPath, and
 * renderPdf hands a local file to the PDFView widget.
 */
package com.lorvarix.driver.ui.location

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.state.AppState
import app.state.ViewIds
import app.constants.AppConstants
import app.driver.core.constants.api.RetrofitHub
import app.driver.offline.DriverRepository2
import app.driver.offline.ProcedureFileDetailsMapper
import app.division.NetworkErrorConsumer
import app.division.PdfViewModel
import app.division.ProcedureDetailsConsumer
import app.log.AnalyticsLogger
import app.log.AppLogger
import app.log.NetworkUtils
import app.log.PrefsStore
import app.driver.home.callbacks.BaseActivity
import app.driver.home.callbacks.ErrorObserver
import app.driver.home.callbacks.LoadingObserver
import app.location.viewer.PdfUrlObserver
import app.location.viewer.ViewerReadyObserver
import app.well.list.DivisionListViewModel
import com.lorvarix.sandmandriver.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

class InternalPdfViewer : BaseActivity(), OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Counts re-downloads triggered by render errors; it is only ever incremented, so one activity
     * instance re-downloads at most maxRetries (3) times.
     */
    private var retryCount = RETRY_START
    private val maxRetries = 3
    /**
     * Created lazily and scoped to this activity, so every observer and call here shares one
     * PdfViewModel.
     */
    val baseViewModel by lazy { ViewModelProviders.of(this).get(PdfViewModel::class.java) }

    /**
     * Base name of the well PDF without extension; SELECTED_WELL 7 gives '7' and the file <pdf
     * dir>/7.pdf, while without that extra it stays empty and the path becomes <pdf dir>/.pdf.
     */
    private var documentName: String = ""
    private var fracCrewName: String = ""
    private val driverViewModel: DivisionListViewModel by lazy { ViewModelProviders.of(this).get(DivisionListViewModel::class.java) }

    companion object {
        private const val RETRY_START = 0
    }

    override fun onPageChanged(page: Int, pageCount: Int) {}

    override fun loadComplete(nbPages: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_pdf_viewer)
        baseViewModel.loadState.observe(this, LoadingObserver<Any>(this@InternalPdfViewer))
        baseViewModel.errorEvent.observe(this, ErrorObserver<Any>(this@InternalPdfViewer))
        observeLegChangeAlert(baseViewModel)
        if (intent.getStringExtra(AppConstants.APP_MODULE) == "well") {
            AnalyticsLogger.logEvent("well_pdf_view")
            val title = if (intent.hasExtra(AppConstants.EXTRA_TITLE)) {
                intent.getStringExtra(AppConstants.EXTRA_TITLE)!!
            } else {
                "Map"
            }
            if (intent.hasExtra(AppConstants.SELECTED_WELL)) {
                documentName = intent.getIntExtra(AppConstants.SELECTED_WELL, 1).toString()
            }
            // An explicit frac crew extra wins. Otherwise a lookup runs by document name for CMS
            // drivers or active sessions, by title for drivers stored with type 'OC', and not at
            // all for anyone else; documentName is set just above because the CMS lookup keys on
            // it.
            if (intent.hasExtra(AppConstants.EXTRA_FRAC_CREW)) {
                fracCrewName = intent.getStringExtra(AppConstants.EXTRA_FRAC_CREW)!!
                findViewById<TextView>(ViewIds.fracNameTxt).apply {
                    visibility = View.VISIBLE
                    text = fracCrewName
                }
            } else if (!NetworkUtils.hasText(fracCrewName)) {
                if (AppState.isCmsDriver || AppState.sessionActive) {
                    loadFracCrewName("cms")
                } else {
                    if (PrefsStore.prefs?.getString("driver_type", null) == "OC") {
                        loadFracCrewName("oc")
                    }
                }
            }
            setupToolbar(toolBarTitle = title)
            loadPdfFromDisk(false)
        } else {
            AnalyticsLogger.logEvent("procedure_pdf_view")
            val toolBarTitle = getString(R.string.procedure_title)
            setupToolbar(toolBarTitle = toolBarTitle)
            // The URL request runs on the io scheduler, and its result or error reaches the
            // consumers on the main thread, which report back through baseViewModel.
            baseViewModel.setLoading()
            DriverRepository2.getInstance()
            RetrofitHub.driverApiService.getProcedureFileUrl()
                .flatMap(ProcedureFileDetailsMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ProcedureDetailsConsumer(
                        baseViewModel
                    ),
                    NetworkErrorConsumer(
                        baseViewModel
                    )
                )
        }
        baseViewModel.pdfExists.observe(this, ViewerReadyObserver(this))
        baseViewModel.pdfPath.observe(this, PdfUrlObserver(this))
    }

    /**
     * 'cms' queries assignmentDao by documentName; anything else queries ocWellDao by the
     * EXTRA_TITLE string and does nothing without that extra. A missing DAO or result gives an
     * empty name, which hides the label.
     */
    fun loadFracCrewName(driverType: String) {
        if (driverType == "cms") {
            fracCrewName = driverViewModel.repository.assignmentDao?.getFracCrewName(documentName) ?: ""
            showFracCrewName(fracCrewName = fracCrewName)
        } else {
            if (intent.hasExtra(AppConstants.EXTRA_TITLE)) {
                fracCrewName = driverViewModel.repository.ocWellDao
                    ?.getFracCrewName(intent.getStringExtra(AppConstants.EXTRA_TITLE)) ?: ""
                showFracCrewName(fracCrewName = fracCrewName)
            }
        }
    }

    /**
     * Sets up the base toolbar, enables the up arrow and falls back to 'Map' for an empty title;
     * nothing is set if there is no action bar.
     */
    fun setupToolbar(toolBarTitle: String) {
        setupToolbar()
        val actionbar = supportActionBar
        actionbar?.run {
            setDisplayHomeAsUpEnabled(true)
            if (!TextUtils.isEmpty(toolBarTitle)) setToolbarTitle(toolBarTitle) else setToolbarTitle(
                "Map"
            )
        }
    }

    /**
     * A non-download call whose file date the view model counts as within its download range
     * reloads through loadPdfIfOnline even if the file exists; otherwise a non-empty file is
     * rendered; otherwise a non-download call loads online, while a download call with no usable
     * file does nothing. A missing file has lastModified 0, so the epoch date is checked.
     */
    fun loadPdfFromDisk(isFromDownload: Boolean) {
        val publicDirectory = NetworkUtils.getPdfDirectory(this)
        val file = File(publicDirectory)
        if (!file.exists()) file.mkdirs()
        val path = "$publicDirectory/$documentName" + ".pdf"
        val savedFile = File(path)
        if (!isFromDownload && baseViewModel.isWithinDownloadRange(Date(savedFile.lastModified()))) {
            baseViewModel.setLoading()
            baseViewModel.loadPdfIfOnline(documentName)
        } else when {
            savedFile.exists() && savedFile.length() > 0 -> {
                renderPdf(path)
            }
            !isFromDownload -> {
                baseViewModel.setLoading()
                baseViewModel.loadPdfIfOnline(documentName)
            }
        }
    }

    /**
     * Shows the label with the name when it has text and hides it with GONE otherwise, so an empty
     * lookup leaves no blank space.
     */
    fun showFracCrewName(fracCrewName: String) {
        if (NetworkUtils.hasText(fracCrewName)) {
            findViewById<TextView>(ViewIds.fracNameTxt).apply {
                visibility = View.VISIBLE
                text = fracCrewName
            }
        } else {
            findViewById<TextView>(ViewIds.fracNameTxt).apply {
                visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }


    override fun onPause() {
        super.onPause()
        baseViewModel.let { }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.pdf_menu, menu)
        return true
    }


    /**
     * Refresh forces downloadPdf with its flag true; every item returns true, marking the event
     * handled even when unmatched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d("BKS", "Clicked" + item.itemId)
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.refresh -> {
                baseViewModel.setLoading()
                baseViewModel.downloadPdf(documentName, true)
            }
        }
        return true
    }

    /**
     * Finishes with a fade-in and slide-out-to-the-right transition instead of the default one.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_through_right)
    }

    /**
     * Marks loading done, recycles the view to release any earlier document, then loads the file
     * from page 0 with vertical swiping; exceptions while configuring the load are only logged.
     */
    fun renderPdf(path: String) {
        baseViewModel.setLoaded()
        findViewById<PDFView>(ViewIds.pdfView).recycle()
        try {
            findViewById<PDFView>(ViewIds.pdfView).fromFile(File(path))
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .onError(object : OnErrorListener {
                    override fun onError(error: Throwable) {
                        // Each load error re-downloads with the flag true until retryCount reaches
                        // maxRetries; the failure is logged and reported to analytics every time,
                        // including after retries run out.
                        if (retryCount < maxRetries) {
                            retryCount++
                            baseViewModel.setLoading()
                            baseViewModel.downloadPdf(documentName, true)
                        }
                        AppLogger.logSimpleEvent("pdf_load_failed", error.message.toString())
                        AnalyticsLogger.logEvent("pdf_load_failed")
                    }
                })
                .enableAnnotationRendering(true)
                .scrollHandle(DefaultScrollHandle(this))
                .load()
        } catch (e: Exception) {
            Log.d("BKS", e.toString())
        }
    }

}
