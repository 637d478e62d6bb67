package app.well.list

import android.app.Application
import app.constants.AppConstants
import app.driver.offline.ApiClient
import app.division.PdfViewModel
import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import java.util.ArrayList

class DivisionListViewModel(application: Application) : PdfViewModel<Throwable>(application) {

    var isLoading: Boolean = false
    var isRefreshing: Boolean = false
    var isLastPage = false

    val divisionListLiveData = w.n.p<List<DivisionList>>()
    val wellListLiveData = w.n.p<List<WellPdfList>>()
    var firstPage = 1
    var currentPage: Int = 0

    fun fetchDivisionDetails(showProgress: Boolean, divisionId: String, searchParam: String) {
        if (AppState.enabled) {
            val pageNumber = currentPage.toString()

            if (showProgress) {
                setLoading()
            }
            isLoading = true

            val driverInfo = AppState.driverInfo
            val driverShiftScheduleId = driverInfo?.driverShiftScheduleId
            val cardNo = AppState.driverInfo?.cardNo
            val tymeZoneStr = AppConstants.timeZone
            val divisionDetailsRequest = DivisionDetailsRequest(
                driverShiftScheduleId,
                divisionId,
                cardNo,
                tymeZoneStr
            )
            divisionDetailsRequest.pageNo = pageNumber
            divisionDetailsRequest.searchParam = searchParam

            ApiClient.getService().fetchDivisionDetails(divisionDetailsRequest)
                .j(x.c.h0.a.b)
                .d(x.c.z.a.a.a())
                .f(
                    PageLoadConsumer(this),
                    PageErrorConsumer(this, divisionId, searchParam)
                )
        } else {
            val page = currentPage.toString()

            if (showProgress) {
                setLoading()
            }
            val ocDivisionDetailsRequest = OCDivisionDetailsRequest(divisionId)
            ocDivisionDetailsRequest.pageNo = page
            ocDivisionDetailsRequest.searchParam = searchParam
            ApiClient.getService().fetchOcDivisionDetails(ocDivisionDetailsRequest)
                .j(x.c.h0.a.b)
                .d(x.c.z.a.a.a())
                .f(
                    PageLoadSuccessConsumer(this),
                    PageRetryErrorConsumer(this, divisionId, searchParam)
                )
        }

    }

    companion object {

        fun loadWells(
            divisionListViewModel: DivisionListViewModel,
            pageNo: Int,
            searchText: String
        ) {
            divisionListViewModel.setLoading()
            val wellList: x.c.u<List<WellPdfList>>? = divisionListViewModel.repository
                .searchWellPdfs(pageNo, AppConstants.wellSearchKey, searchText)
            wellList?.f(x.c.h0.a.b)?.c(x.c.z.a.a.a())?.d(
                ListConsumer(divisionListViewModel),
                LoadingErrorConsumer(
                    divisionListViewModel
                )
            )
        }

        fun loadDivisions(divisionListViewModel: DivisionListViewModel, showProgress: Boolean) {
            if (showProgress) {
                divisionListViewModel.setLoading()
            }
            divisionListViewModel.repository.apiService?.getDivisionList()?.f(x.c.h0.a.b)?.c(x.c.z.a.a.a())
                ?.d(CachedListConsumer(divisionListViewModel), SilentErrorConsumer(
                    divisionListViewModel
                )
                )
        }

        fun cacheDivisions(
            divisionListViewModel: DivisionListViewModel,
            list: List<DivisionList>?
        ) {
            x.c.d0.e.a.a(DataDeliverRunnable(divisionListViewModel, list)).g(x.c.h0.a.b)
                .e(CompletedAction,
                    ErrorLogConsumer
                )
        }

        fun cacheWells(
            divisionListViewModel: DivisionListViewModel,
            list: List<WellPdfList>
        ) {
            x.c.d0.e.a.a(DataRefreshRunnable(divisionListViewModel, list)).g(x.c.h0.a.b)
                .e(CompletedActionAlt,
                    ErrorLogConsumerAlt
                )
        }

        fun filterWells(
            divisionListViewModel: DivisionListViewModel,
            list: List<WellPdfList>
        ): List<WellPdfList> {
            val arrayList = ArrayList<WellPdfList>()
            for (wellPdfList in list) {
                if (wellPdfList.wellName.substring(0, 1) != "*") {
                    arrayList.add(wellPdfList)
                }
            }
            return arrayList
        }
    }
}
