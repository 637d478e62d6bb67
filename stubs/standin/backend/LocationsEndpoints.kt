// Endpoints of the Locations tab and the PDF viewers: yard/mine/disposal labels, divisions and
// their paged well PDF lists, well details, the procedure document, and the two PDF servlets (PDFs made from State).
package standin.backend

import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.model.LabelData
import com.lorvarix.driver.webservice.driver.model.ProcedureFileDetailsResponse
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.model.YardAndMineLableDataReponse
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import com.google.gson.JsonNull

object LocationsEndpoints {
    private const val API_DO = "/sandwater/api.do"
    /** Wells per page of pdfList / oc_pdfList. */
    const val PAGE_SIZE = 10

    val routes = listOf(
        Route("GET", API_DO, "labelData", Auth.SANDMAN, ::labels),
        Route("GET", API_DO, "oc_labelData", Auth.ORIGIN, ::labels),
        Route("GET", API_DO, "chalkMapScreenItemList", Auth.SANDMAN, ::divisions),
        Route("GET", API_DO, "oc_chalkMapScreenItemList", Auth.ORIGIN, ::divisions),
        Route("POST", API_DO, "pdfList", Auth.SANDMAN, ::pdfList),
        Route("POST", API_DO, "oc_pdfList", Auth.ORIGIN, ::ocPdfList),
        Route("GET", API_DO, "well_details", Auth.ORIGIN, ::wellDetails),
        Route("GET", API_DO, "procedure", Auth.ORIGIN, ::procedure),
        Route("GET", "/sandwater/WaterWellPdfServlet", null, Auth.ORIGIN, ::wellPdf),
        Route("GET", "/sandwater/CmProcedurePdfServlet", null, Auth.ORIGIN, ::procedurePdf)
    )

    // GET api.do?req_type=labelData|oc_labelData&type= -> YardAndMineLableDataReponse (YardAndMineLabel*Mapper:
    // success=false + messages is an error). type: yard, mine, facility (AppConstants.LABEL_TYPE_*).
    private fun labels(call: Call): Answer {
        val state = call.state
        val labels: List<LabelData> = when (call.query["type"]) {
            "yard" -> state.yardLabels
            "mine" -> state.mineLabels
            "facility" -> state.facilityLabels
            else -> return sandmanFailure("Invalid label type")
        }
        val response = YardAndMineLableDataReponse()
        response.success = true
        response.labelData = labels.sortedBy { it.order }
        return ok(response)
    }

    // GET api.do?req_type=chalkMapScreenItemList|oc_chalkMapScreenItemList -> DivisionListResponse (DivisionListMapper)
    private fun divisions(call: Call): Answer {
        val response = DivisionListResponse()
        response.success = true
        response.divisions = call.state.divisions.toList()
        return ok(response)
    }

    // POST api.do?req_type=pdfList: DivisionDetailsRequest -> DivisionDetailsResponse (the driver's shift must match)
    private fun pdfList(call: Call): Answer {
        val request = call.body(DivisionDetailsRequest::class.java)
        if (request.driverShiftScheduleId != call.session!!.driver.shiftScheduleId) return sandmanFailure("Invalid driver shift schedule id")
        return page(call.state, request.divisionId, request.pageNo, request.searchParam)
    }

    // POST api.do?req_type=oc_pdfList: OCDivisionDetailsRequest -> DivisionDetailsResponse
    private fun ocPdfList(call: Call): Answer {
        val request = call.body(OCDivisionDetailsRequest::class.java)
        return page(call.state, request.divisionId, request.pageNo, request.searchParam)
    }

    /**
     * One page (pageNo from 0, "" = 0) of the division's well PDFs whose name holds [searchParam] (any case), by name.
     * The app takes the last page as reached when totalPages - 1 == its page number.
     */
    private fun page(state: State, divisionId: String?, pageNo: String?, searchParam: String?): Answer {
        val division = state.divisions.firstOrNull { it.divisionId == divisionId?.trim() } ?: return sandmanFailure("Invalid division")
        val search = searchParam?.trim().orEmpty()
        val matches = state.wellPdfs
            .filter { it.divisionId.toString() == division.divisionId && it.wellName.contains(search, ignoreCase = true) }
            .sortedBy { it.wellName.lowercase() }
        val page = pageNo?.trim()?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val totalPages = maxOf(1, (matches.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val items = matches.drop(page * PAGE_SIZE).take(PAGE_SIZE)
        val response = DivisionDetailsResponse(matches.size, page, totalPages, PAGE_SIZE, items)
        response.success = true
        return ok(response)
    }

    // GET api.do?req_type=well_details&WELL_ID= -> Well (its position, lease road, frac crew)
    private fun wellDetails(call: Call): Answer {
        val id = call.query["WELL_ID"]?.trim().orEmpty()
        val stored = call.state.wells[id] ?: return sandmanFailure("Invalid well id")
        val well = BackendServer.gson.fromJson(BackendServer.gson.toJson(stored), Well::class.java)
        well.success = true
        well.messages = ""
        return ok(well)
    }

    // GET api.do?req_type=procedure&lastSyncTime=0 -> ProcedureFileDetailsResponse; the app names the stored file
    // after the third part of procedureUrl ("sandwater/CmProcedurePdfServlet/<name>" -> <name>.pdf).
    private fun procedure(call: Call): Answer {
        val name = call.state.procedureFile
        if (name.isEmpty()) return ok(ProcedureFileDetailsResponse(false, "").apply { success = false; messages = "No procedure available" })
        return ok(ProcedureFileDetailsResponse(true, "sandwater/CmProcedurePdfServlet/$name").apply { success = true })
    }

    // GET /sandwater/WaterWellPdfServlet?action=view&waterWellId= -> the well's map (application/pdf). An unknown well
    // gets a JSON failure, which the app's PdfFileChecker does not store.
    private fun wellPdf(call: Call): Answer {
        if (call.query["action"] != "view") return sandmanFailure("Invalid action")
        val state = call.state
        val id = call.query["waterWellId"]?.trim().orEmpty()
        val listed: WellPdfList? = state.wellPdfs.firstOrNull { it.wellId.toString() == id }
        val well = state.wells[id]
        if (listed == null && well == null) return sandmanFailure("No map for well $id")
        state.pdfDownloads += "well:$id"
        state.pdfFiles.remove(id)?.let { return pdf(it) }
        val lines = mutableListOf<String>()
        listed?.let { lines += "Division: ${it.divisionName}" }
        well?.let {
            lines += "Well site: ${it.latitude}, ${it.longitude}"
            lines += "Lease road: ${it.leaseLat}, ${it.leaseLon} (${it.leaseRoadMiles} miles)"
            it.fraqCrew?.let { crew -> lines += "Frac crew: $crew" }
        }
        return pdf(PdfDocument.onePage("Well map: ${listed?.wellName ?: id}", lines))
    }

    // GET /sandwater/CmProcedurePdfServlet -> the current procedure document (application/pdf)
    private fun procedurePdf(call: Call): Answer {
        val state = call.state
        if (state.procedureFile.isEmpty()) return sandmanFailure("No procedure available")
        state.pdfDownloads += "procedure"
        state.pdfFiles.remove("procedure")?.let { return pdf(it) }
        return pdf(PdfDocument.onePage("Driver procedures", listOf(state.procedureFile.replace('_', ' '))))
    }

    private fun pdf(bytes: ByteArray) = Answer(200, JsonNull.INSTANCE, bytes, "application/pdf")
}

/** Small one-page PDF documents (PDF 1.4, Helvetica text, exact cross-reference table). */
object PdfDocument {

    fun onePage(title: String, lines: List<String>): ByteArray {
        val text = StringBuilder("BT /F1 18 Tf 72 720 Td (").append(escape(title)).append(") Tj /F1 12 Tf")
        lines.forEach { text.append(" 0 -24 Td (").append(escape(it)).append(") Tj") }
        text.append(" ET")
        val content = text.toString()
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val offset = out.length
            out.append(i + 1).append(" 0 obj\n").append(body).append("\nendobj\n")
            offset
        }
        val xref = out.length
        out.append("xref\n0 ").append(objects.size + 1).append("\n0000000000 65535 f \n")
        offsets.forEach { out.append(it.toString().padStart(10, '0')).append(" 00000 n \n") }
        out.append("trailer\n<< /Size ").append(objects.size + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** A PDF literal string's text: Latin-1, with \, ( and ) escaped. */
    private fun escape(value: String): String =
        value.map { if (it.code > 255) '?' else it }.joinToString("")
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
}
