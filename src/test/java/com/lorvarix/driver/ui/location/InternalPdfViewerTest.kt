package com.lorvarix.driver.ui.location

import androidx.recyclerview.widget.RecyclerView
import app.location.viewer.openDivisionWells
import app.location.viewer.openLocations
import app.location.viewer.tapRow
import com.github.barteksc.pdfviewer.PDFView
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.ui.location.well.WellDetailsListActivity
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File

/** A well's map PDF, opened from the well list of its division. */
class InternalPdfViewerTest : AppTest() {

    private fun openWell(wells: WellDetailsListActivity, name: String): InternalPdfViewer {
        tapRow(wells.findViewById<RecyclerView>(R.id.recyclerView), name)
        return follow(InternalPdfViewer::class.java)
    }

    private fun pages(viewer: InternalPdfViewer) = viewer.findViewById<PDFView>(R.id.pdfView).pageCount

    /** How often the backend served the well's map (the dashboard prefetches its assignments' wells too). */
    private fun downloads(wellId: String) = BackendServer.state.pdfDownloads.count { it == "well:$wellId" }

    @Test
    fun wellPdfIsDownloadedOnceThenShownFromTheFile() {
        val wells = openDivisionWells(openLocations(), "Permian North")
        val first = openWell(wells, "Mesa Verde 3")
        waitUntil("the map shown") { pages(first) == 1 }
        // The dashboard's prefetch and the tap together fetch the well's map once.
        assertEquals(1, downloads("2003"))
        // The map is cached as SandmanPdf/<wellId>.pdf under the app's external files dir.
        assertTrue(File(context.getExternalFilesDir(null), "SandmanPdf/2003.pdf").length() > 0)
        first.onBackPressed()

        val second = openWell(wells, "Mesa Verde 3")
        waitUntil("the map shown again") { pages(second) == 1 }
        // Gives a late second download the chance to show in the count.
        settle()
        assertEquals(1, downloads("2003"))

        // Refresh downloads again even though the file is cached.
        shadowOf(second).clickMenuItem(R.id.refresh)
        waitUntil("the map downloaded again") { downloads("2003") == 2 }
    }

    @Test
    fun pdfThatFailsToLoadIsDownloadedAgain() {
        // Bytes that begin like a PDF but hold no page, so the first download fails to load.
        BackendServer.state.pdfFiles["2003"] = "%PDF-1.4\n1 0 obj\n<< /Type /Catalog >>\n".toByteArray()
        val wells = openDivisionWells(openLocations(), "Permian North")
        val viewer = openWell(wells, "Mesa Verde 3")
        waitUntil("the map shown") { pages(viewer) == 1 }
        // Two downloads: the one that failed to load, and the one after it.
        assertEquals(2, downloads("2003"))
    }
}
