/*
 * Loads division lists and paged well lists, choosing the regular or OC repository call by
 * AppState.enabled, and publishes them on divisionListLiveData and wellListLiveData. Results and
 * errors go to consumer classes that receive the view model and call back into its helpers, which
 * delegate to companion functions taking the view model explicitly. Paging state lives in
 * isLoading, isRefreshing, isLastPage, firstPage and currentPage, and alias properties read and
 * write the same fields. Network and database work runs on Schedulers.io with results observed on
 * the main thread, while cache writes run as Completables that nobody waits on.
 */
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

class DivisionListViewModel(application: Application) : PdfViewModel(application) {

    var isLoading: Boolean = false
    var isRefreshing: Boolean = false
    /**
     * Not tied to the lastPage alias, which reads and writes isRefreshing instead.
     */
    var isLastPage = false

    val divisionListLiveData = MutableLiveData<List<DivisionList>>()
    val wellListLiveData = MutableLiveData<List<WellPdfList>>()
    /**
     * Backing field of the totalPages alias.
     */
    var firstPage = 1
    /**
     * Starts at 0 and is sent as the page number string. The pageNumber alias shares it, so
     * callers set it before fetching a page.
     */
    var currentPage: Int = 0

    /**
     * Reads currentPage when called. Only the enabled branch marks isLoading true; the OC branch
     * leaves it unchanged.
     */
    fun fetchDivisionDetails(showProgress: Boolean, divisionId: String, searchParam: String) {
        if (AppState.enabled) {
            val pageNumber = currentPage.toString()

            if (showProgress) {
                setLoading()
            }
            isLoading = true

            // With no driver info, the shift schedule id and card number go into the request as
            // null.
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

            // Success goes to PageLoadConsumer. PageErrorConsumer also receives the division id
            // and search text of this request.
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
            // The OC request carries only the division id, page and search text, with no driver
            // data or time zone.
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

    /** The divisions (chalkMapScreenItemList, OC: oc_chalkMapScreenItemList), kept in Room; offline from Room. */
    fun fetchDivisionList(showProgress: Boolean) {
        // Progress is shown once, before branching, whereas fetchDivisionDetails shows it inside
        // each branch.
        if (showProgress) {
            setLoading()
        }
        if (AppState.enabled) {
            DriverRepository2.getInstance().fetchDivisionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DivisionsConsumer(this), RefreshErrorConsumer(this, showProgress))
        } else {
            DriverRepository2.getInstance().fetchOcDivisionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DivisionsListConsumer(this), RefreshRetryErrorConsumer(this, showProgress))
        }
    }

    /**
     * Same effect as hideProgress below; both call setLoaded.
     */
    fun hideLoading() = setLoaded()

    // The companion's helpers, called on the view model by its consumers.
    fun loadWells(divisionId: Int, searchText: String) = loadWells(this, divisionId, searchText)

    fun loadDivisions(showProgress: Boolean) = loadDivisions(this, showProgress)

    /**
     * Despite the names, cacheDivisions takes well items and cacheWells takes divisions, as
     * declared.
     */
    fun cacheDivisions(list: List<WellPdfList>) = cacheDivisions(this, list)

    fun cacheWells(list: List<DivisionList>) = cacheWells(this, list)

    fun filterWells(list: List<WellPdfList>): List<WellPdfList> = filterWells(this, list)

    // The same state and calls under the names the division search uses (app.division.search.DivisionViewModel).
    @set:JvmName("setLoadingState")
    var loading: Boolean
        get() = isLoading
        set(value) {
            // The JVM setter is renamed to setLoadingState because isLoading already compiles to
            // setLoading(Boolean), which would clash.
            isLoading = value
        }

    var totalPages: Int
        get() = firstPage
        set(value) {
            // totalPages is stored in firstPage.
            firstPage = value
        }

    /** The last page is loaded (or the list came from Room): no more paging. */
    @set:JvmName("setLastPageState")
    var lastPage: Boolean
        get() = isRefreshing
        set(value) {
            // Writes isRefreshing, not isLastPage. The JVM setter is renamed to setLastPageState
            // because isLastPage already compiles to setLastPage(Boolean).
            isRefreshing = value
        }

    var pageNumber: Int
        get() = currentPage
        set(value) {
            // Shares currentPage, the value fetchDivisionDetails sends as the page number.
            currentPage = value
        }

    /** A search text is typed: the list is the search result, not paged. */
    var hasSearchText = false

    val itemsData: MutableLiveData<List<WellPdfList>>
        get() = wellListLiveData

    val divisionsData: MutableLiveData<List<DivisionList>>
        get() = divisionListLiveData

    val errors
        get() = errorEvent

    val driverRepository
        get() = repository

    fun hideProgress() = setLoaded()

    fun toItems(list: List<WellPdfList>) = filterWells(list)

    fun applyDetails(items: List<WellPdfList>) = cacheDivisions(items)

    fun applyDivisions(divisions: List<DivisionList>) = cacheWells(divisions)

    /**
     * The one-argument loadDivisions reads the cached division list from wellDao, not the network.
     */
    fun retryList(refresh: Boolean) = loadDivisions(refresh)

    fun retryPage(divisionId: Int, keyword: String) = loadWells(divisionId, keyword)

    /**
     * This three-argument overload goes to the network through fetchDivisionDetails.
     */
    fun loadDivisions(showProgress: Boolean, divisionId: String, searchParam: String) =
        fetchDivisionDetails(showProgress, divisionId, searchParam)

    companion object {

        fun loadWells(
            divisionListViewModel: DivisionListViewModel,
            pageNo: Int,
            searchText: String
        ) {
            divisionListViewModel.setLoading()
            // Searches by page number, AppConstants.wellSearchKey and the text. A null Single
            // means no subscription is made.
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
            // Reads divisions from wellDao when it exists. Errors go to SilentErrorConsumer and
            // successes to CachedListConsumer.
            divisionListViewModel.repository.wellDao?.getDivisionList()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(CachedListConsumer(divisionListViewModel), SilentErrorConsumer(
                    divisionListViewModel
                )
                )
        }

        fun cacheDivisions(
            divisionListViewModel: DivisionListViewModel,
            list: List<WellPdfList>
        ) {
            // Runs DataDeliverRunnable on an io thread without observeOn. Completion and errors
            // are handled by the CompletedAction and ErrorLogConsumer objects, and the
            // subscription is not kept.
            Completable.fromRunnable(DataDeliverRunnable(divisionListViewModel, list)).subscribeOn(Schedulers.io())
                .subscribe(CompletedAction,
                    ErrorLogConsumer
                )
        }

        fun cacheWells(
            divisionListViewModel: DivisionListViewModel,
            list: List<DivisionList>
        ) {
            // Same pattern for the division list, using DataRefreshRunnable with
            // CompletedActionAlt and ErrorLogConsumerAlt.
            Completable.fromRunnable(DataRefreshRunnable(divisionListViewModel, list)).subscribeOn(Schedulers.io())
                .subscribe(CompletedActionAlt,
                    ErrorLogConsumerAlt
                )
        }

        fun filterWells(
            divisionListViewModel: DivisionListViewModel,
            list: List<WellPdfList>
        ): List<WellPdfList> {
            // Returns a new list and leaves the input unchanged. Example: "*Old Pad" is dropped
            // and "Pad 7" is kept.
            val arrayList = ArrayList<WellPdfList>()
            for (wellPdfList in list) {
                // An empty wellName makes substring(0, 1) throw StringIndexOutOfBoundsException.
                if (wellPdfList.wellName.substring(0, 1) != "*") {
                    arrayList.add(wellPdfList)
                }
            }
            return arrayList
        }
    }
}
