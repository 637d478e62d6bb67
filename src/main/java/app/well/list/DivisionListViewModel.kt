package app.well.list

import android.app.Application
import app.constants.AppConstants
import app.driver.offline.DriverRepository2
import app.division.PdfViewModel
import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.DivisionList
import com.lorvarix.driver.webservice.driver.model.WellPdfList
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import java.util.ArrayList
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DivisionListViewModel(application: Application) : PdfViewModel<Throwable>(application) {

    var isLoading: Boolean = false
    var isRefreshing: Boolean = false
    var isLastPage = false

    val divisionListLiveData = MutableLiveData<List<DivisionList>>()
    val wellListLiveData = MutableLiveData<List<WellPdfList>>()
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

            DriverRepository2.getInstance().fetchDivisionDetails(divisionDetailsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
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
            DriverRepository2.getInstance().fetchOcDivisionDetails(ocDivisionDetailsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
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
            val wellList: Single<List<WellPdfList>>? = divisionListViewModel.repository
                .searchWellPdfs(pageNo, AppConstants.wellSearchKey, searchText)
            wellList?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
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
            divisionListViewModel.repository.wellDao?.getDivisionList()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(CachedListConsumer(divisionListViewModel), SilentErrorConsumer(
                    divisionListViewModel
                )
                )
        }

        fun cacheDivisions(
            divisionListViewModel: DivisionListViewModel,
            list: List<DivisionList>?
        ) {
            Completable.fromRunnable(DataDeliverRunnable(divisionListViewModel, list)).subscribeOn(Schedulers.io())
                .subscribe(CompletedAction,
                    ErrorLogConsumer
                )
        }

        fun cacheWells(
            divisionListViewModel: DivisionListViewModel,
            list: List<WellPdfList>
        ) {
            Completable.fromRunnable(DataRefreshRunnable(divisionListViewModel, list)).subscribeOn(Schedulers.io())
                .subscribe(CompletedActionAlt,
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
