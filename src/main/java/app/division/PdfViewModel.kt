/*
 * Android view model behind the well PDF and division screens: it starts work on the io scheduler,
 * receives results on the main thread and exposes them through LiveData. Each clearing method
 * wraps a repository runnable in a Completable with its own success and error consumer.
 * downloadPdf fetches a well PDF; WellPdfConsumer hands the body to PdfExistenceCheck, and
 * ExistenceResultConsumer sets pdfExists. Failures end loading with setLoaded and post a one-shot
 * Event on errorEvent. fetchDivisions passes its response through DivisionListConsumer to
 * DivisionDetailsLoader and DivisionLoadedConsumer.
 */
package app.division

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.driver.core.constants.api.RetrofitHub
import app.driver.offline.ClearOfflineRunnable
import app.driver.offline.DriverInfoDeleteTask
import app.driver.offline.DriverRepository
import app.driver.offline.DriverRepository2
import app.driver.offline.EventDeleteErrorLogger
import app.driver.offline.ListRefreshRunnable
import app.driver.offline.LogDeleteSuccessAction
import app.driver.offline.LogEventClearTask
import app.driver.offline.OccupiedSlotDeleteErrorHandler
import app.driver.offline.OccupiedSlotDeleteSuccessLogger
import app.driver.offline.OfflineDeleteErrorConsumer
import app.driver.offline.OfflineDeleteErrorLogger
import app.driver.offline.OfflineDeleteErrorLoggerAlt
import app.driver.offline.OfflineDeleteSuccessAction
import app.driver.offline.OfflineDeleteSuccessLogger
import app.driver.offline.OfflineDeleteSuccessLoggerAlt
import app.driver.offline.PreloadDeleteErrorConsumer
import app.driver.offline.PreloadDeleteSuccessAction
import app.driver.offline.PreloadEmptySlotDeleteErrorHandler
import app.driver.offline.PreloadEmptySlotDeleteSuccessLogger
import app.driver.offline.PreloadOfflineDeleteErrorHandler
import app.driver.offline.PreloadOfflineDeleteSuccessLogger
import app.driver.offline.RegistrationResponseMapper
import app.driver.offline.ShiftEndNotifyTask
import app.driver.offline.ShiftNotifyTask
import app.driver.offline.ShiftResetNotifyTask
import app.driver.offline.StopTrackingRunnable
import app.log.AppLogger
import app.log.NetworkUtils
import com.lorvarix.driver.BaseApplication
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.UnregisterTokenRequest
import com.lorvarix.sandmandriver.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.ResponseBody

/**
 * Open so that getTag can be overridden, which changes the tag used by every logger in this file
 * that calls getTag.
 */
open class PdfViewModel(application: Application) : AndroidViewModel(application) {
    private val tag: String = PdfViewModel::class.java.simpleName

    private val _ocDivisionList: MutableLiveData<List<OfferedCapacityDivision>> =
        MutableLiveData()
    val loadState = MutableLiveData<LoadState>()
    /**
     * Errors are wrapped in Event, so a LiveData value delivered again to an observer is acted on
     * only once through invoke or getContentIfNotHandled.
     */
    val errorEvent = MutableLiveData<Event<Exception>>()
    private val _valueCapacityDivisionList: MutableLiveData<List<ValueCapacityDivision>> =
        MutableLiveData()
    private val _divisionList: MutableLiveData<List<Division>> = MutableLiveData()
    private val _downloadStatus: MutableLiveData<Event<String>> = MutableLiveData()
    /**
     * True when the downloaded well PDF passed PdfFileChecker; written only by
     * ExistenceResultConsumer.
     */
    val pdfExists: MutableLiveData<Boolean> = MutableLiveData()
    val pdfPageNumber: MutableLiveData<Int> = MutableLiveData()
    /**
     * Name or path of the PDF to show. ProcedureDetailsConsumer, ProcedureNameConsumer and
     * NetworkErrorConsumer set it, and NetworkErrorConsumer may set the NOT_FOUND marker instead
     * of a file.
     */
    val pdfPath: MutableLiveData<String?> = MutableLiveData()
    val fileName: MutableLiveData<String?> = MutableLiveData()
    /**
     * Shared by every clearing task and by the success and error consumers it is passed to.
     */
    var repository = DriverRepository(application)
    /** Set (true) by fetchDivisions once the well PDFs of every division were asked for. */
    val divisionsLoaded = MutableLiveData<Boolean>()

    fun clearCache() {
        // subscribeOn takes effect wherever it sits in the chain, so the runnable runs on io while
        // observeOn delivers the success or error callback on the main thread. This holds for
        // every Completable below.
        Completable.fromRunnable(StopTrackingRunnable(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                OfflineDeleteSuccessLogger(repository),
                OfflineDeleteErrorLogger(repository)
            )
        // Started without waiting for the stop-tracking job, so the two deletions run
        // independently and may finish in either order.
        Completable.fromRunnable(ClearOfflineRunnable(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                OccupiedSlotDeleteSuccessLogger(repository),
                OccupiedSlotDeleteErrorHandler(repository)
            )
    }

    /**
     * Clears logged events in the repository in the background, while the error log file is
     * deleted synchronously on the calling thread.
     */
    fun deleteErrorLog() {
        Completable.fromRunnable(LogEventClearTask(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                LogDeleteSuccessAction(repository),
                EventDeleteErrorLogger(repository)
            )

        // Only the named log file is removed and the directory stays; if the file is missing,
        // delete() just returns false.
        val filePath = NetworkUtils.errorLogDirectory(BaseApplication.getInstance().applicationContext)
        val usersDir = File(filePath)
        if (usersDir.exists()) {
            val file =
                File(
                    usersDir,
                    BaseApplication.getInstance().applicationContext.getString(R.string.app_error_log_file_name)
                )
            file.delete()
        }
    }

    fun clearLocalData() {
        Completable.fromRunnable(ListRefreshRunnable(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                OfflineDeleteSuccessLoggerAlt(repository),
                OfflineDeleteErrorLoggerAlt(repository)
            )
    }

    /**
     * Three separate subscriptions, each with its own error consumer, so a failure in one job does
     * not cancel the other two.
     */
    fun deleteAllData() {
        Completable.fromRunnable(ShiftNotifyTask(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                PreloadOfflineDeleteSuccessLogger(repository),
                PreloadOfflineDeleteErrorHandler(repository)
            )

        Completable.fromRunnable(ShiftResetNotifyTask(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                PreloadDeleteSuccessAction(repository),
                PreloadDeleteErrorConsumer(repository)
            )

        Completable.fromRunnable(ShiftEndNotifyTask(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                PreloadEmptySlotDeleteSuccessLogger(repository),
                PreloadEmptySlotDeleteErrorHandler(repository)
            )
    }

    /**
     * Deletes one stored driver record in the background; the outcome only reaches the
     * repository-based consumers.
     */
    fun deleteDriverInfo(driverInfo: DBDriverInfo) {
        Completable.fromRunnable(DriverInfoDeleteTask(repository, driverInfo))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                OfflineDeleteSuccessAction(repository),
                OfflineDeleteErrorConsumer(repository)
            )
    }

    /**
     * isCMS picks the source: the division list when true and the offered-capacity division list
     * when false. The same flag goes to DivisionListConsumer. Failures are only logged, so
     * loadState keeps whatever value it had.
     */
    fun fetchDivisions(isCMS: Boolean) {

        var observer = if (isCMS)
            DriverRepository2.getInstance().fetchDivisionList()
        else
            DriverRepository2.getInstance().fetchOcDivisionList()

        observer.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DivisionListConsumer(this, isCMS),
                Consumer<Throwable> { throwable ->
                    AppLogger.logError(getTag(), throwable)
                }
            )
    }

    /**
     * Receives the list response on the main thread and starts a second io step,
     * DivisionDetailsLoader, whose emissions go to DivisionLoadedConsumer.
     */
    class DivisionListConsumer(
        val viewModel: PdfViewModel,
        val isCMS: Boolean
    ) :
        Consumer<Any> {
        val isCmsDriverLogin: Boolean
            get() = isCMS

        /** The view model whose divisions are loaded (DivisionDetailsLoader, DivisionLoadedConsumer). */
        val dashboard: PdfViewModel
            get() = viewModel

        override fun accept(t: Any) {
            // The cast requires the source to emit a DivisionListResponse whichever list was
            // requested.
            val response = t as DivisionListResponse

            Observable.create(DivisionDetailsLoader(this, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(DivisionLoadedConsumer(this))

        }
    }

    /**
     * When offline nothing happens: no download, no error event and no change to loadState.
     */
    fun loadPdfIfOnline(wellId: String) {
        if (NetworkUtils.isOnline(BaseApplication.getInstance().applicationContext)) {
            downloadPdf(wellId, false)
        }
    }

    /**
     * Downloads <wellId>.pdf unless the cached copy is kept. The response body is not handled here
     * but passed to WellPdfConsumer, which checks it on io.
     */
    fun downloadPdf(wellId: String, forceDownload: Boolean) {
        val filePath = NetworkUtils.pdfDirectory(BaseApplication.getInstance().applicationContext)
        val pdfDir = File(filePath)
        // mkdirs also creates any missing parent directories before the cached file is looked up.
        if (!pdfDir.exists()) {
            pdfDir.mkdirs()
        }

        val fileName = "$filePath/$wellId.pdf"
        val pdfFile = File(fileName)
        // Returns early only when all four hold: not forced, modified date outside the
        // remote-config window, file exists, length above zero. For example, an existing 20 KB
        // file dated outside the window returns here; the same file dated inside the window, or
        // with forceDownload true, is fetched again. A missing file has lastModified 0, the epoch,
        // and fails exists(), so it is downloaded.
        if (!forceDownload && !isWithinDownloadRange(Date(pdfFile.lastModified())) && pdfFile.exists() && pdfFile.length() > 0) {
            return
        }
        RetrofitHub.getPdfApi().downloadPdfFile(wellId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                WellPdfConsumer(this, wellId),
                Consumer<Throwable> { throwable ->
                    AppLogger.logError(getTag(), throwable)
                    setLoaded()
                    // setLoaded runs first, so errorEvent observers already see LOADED when the
                    // error arrives.
                    errorEvent.setValue(Event((throwable as ApiException)))
                })
    }

    /**
     * Log tag for every error logged through this view model, including by NetworkErrorConsumer
     * and ProcedureErrorConsumer.
     */
    open fun getTag(): String {
        return tag
    }


    /**
     * Takes the response body on the main thread and moves the PDF check back to io through
     * PdfExistenceCheck. wellId names the file being checked, and viewModel receives the result
     * through ExistenceResultConsumer.
     */
    class WellPdfConsumer(val viewModel: PdfViewModel, val wellId: String) :
        Consumer<Any> {
        override fun accept(t: Any) {
            val body = t as ResponseBody

            Observable.create(PdfExistenceCheck(this, body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ExistenceResultConsumer(this),
                    Consumer<Throwable> { throwable ->
                        AppLogger.logError(viewModel.getTag(), throwable)
                        // A failed check still ends loading, but pdfExists stays unchanged and no
                        // error event is posted.
                        viewModel.setLoaded()
                    }
                )
        }
    }

    fun setLoaded() {
        loadState.value = LoadState.LOADED
    }

    /**
     * True only when both remote-config dates parse, NetworkUtils.isDownloadAllowed agrees, and
     * createdDate lies between the two dates, bounds included. Date.compareTo gives -1, 0 or 1.
     * After "from" and before "to" gives 1 × -1 = -1, which is inside. After both gives 1 × 1 = 1,
     * which is outside. Equal to either bound gives 0, which is inside. Because only the sign of
     * the product matters, the window works with the dates in either order.
     */
    fun isWithinDownloadRange(createdDate: Date): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // An empty value counts like an unparsable one: the bound becomes null and the method
        // returns false.
        val fromDate = firebaseRemoteConfig.getString(AppConstants.DOWNLOAD_FROM_DATE_RANGE)
        val toDate = firebaseRemoteConfig.getString(AppConstants.REDOWNLOAD_TO_DATE_RANGE)

        val fromDateRange: Date?
        val toDateRange: Date?
        fromDateRange = if (!TextUtils.isEmpty(fromDate)) {
            // A fresh SimpleDateFormat is made on each call and uses the default locale and time
            // zone; a parse failure is printed and leaves this bound null.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                dateFormat.parse(fromDate)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        toDateRange = if (!TextUtils.isEmpty(toDate)) {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                dateFormat.parse(toDate)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // A non-positive product means createdDate lies between the two configured dates
        return (fromDateRange != null
                && toDateRange != null
                && (NetworkUtils.isDownloadAllowed(BaseApplication.getInstance().applicationContext)
                && ((createdDate.compareTo(fromDateRange)
                * createdDate.compareTo(toDateRange)) <= 0)))
    }

    /**
     * Posts a NO_NETWORK ApiException with the localized no_network text through errorEvent, the
     * same channel download failures use; loadState is left as it is.
     */
    fun postNoNetworkError() {
        errorEvent.setValue(
            Event(
                ApiException(
                    ErrorCode.NO_NETWORK,
                    BaseApplication.getInstance().applicationContext.getString(R.string.no_network)
                )
            )
        )
    }

    fun setLoading() {
        loadState.value = LoadState.LOADING
    }

    fun unregisterToken(deviceId: String?, token: String) {
        val request = UnregisterTokenRequest()
        var deviceId = deviceId
        if (TextUtils.isEmpty(deviceId)) {
            deviceId =
                NetworkUtils.getDeviceId(BaseApplication.getInstance().applicationContext)
        }
        // A null or empty deviceId is first replaced by NetworkUtils.getDeviceId; if that also
        // gives null, the request carries an empty string.
        request.setDeviceId(deviceId ?: "")
        request.setReceiverId(token)
        DriverRepository2.getInstance()
        RetrofitHub.skynetApiService.unRegisterToken(request)
            .map(RegistrationResponseMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RegistrationConsumer,
                RegistrationErrorConsumer
            )
    }

    object RegistrationConsumer :
        Consumer<Any> {
        override fun accept(t: Any) {
            val response = t as RegistrationResponse
        }
    }

    object RegistrationErrorConsumer :
        Consumer<Any> {
        override fun accept(t: Any) {
            val throwable = t as Throwable
        }
    }

}
