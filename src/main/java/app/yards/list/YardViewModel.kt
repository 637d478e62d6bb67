/*
 * Loads yard and mine labels for the list screen and publishes them through _lableData.
 * loadYardAndMineLabels fetches from one of two remote endpoints; on success the list is tagged,
 * published, saved and cached in AppState, and on a no-network error the handlers call the
 * device-loading methods here. Those read labels through the repository's DAO, cache them in
 * AppState and publish them. Every path calls setLoaded, whether it succeeds or fails.
 */
package app.yards.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.constants.AppConstants
import app.driver.core.constants.api.RetrofitHub
import app.division.PdfViewModel
import app.driver.offline.DriverRepository
import app.driver.offline.DriverRepository2
import app.driver.offline.YardAndMineLabelDataMapper
import app.driver.offline.YardAndMineLabelResponseMapper
import app.state.AppState
import com.lorvarix.driver.webservice.driver.model.LabelData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YardViewModel(application: Application) : PdfViewModel(application) {
    /**
     * Holds the current label list; labelData returns this same object, not a copy.
     */
    val _lableData = MutableLiveData<List<LabelData>>()

    val labelData: MutableLiveData<List<LabelData>>
        get() = _lableData

    /**
     * Changes the items in place and returns the same list, so callers may ignore the result.
     */
    fun attachLocationType(it: List<LabelData>, type: String):List<LabelData>{
        for(item in it){
            item.locationType = type
        }
        return it
    }

    fun loadMineLabels(showProgress: Boolean) {
        if (showProgress) setLoading()
        // When the DAO is null the safe call skips the load entirely, so no setLoaded follows a
        // setLoading made above.
        repository.driverShiftDao?.getLabels( AppConstants.LABEL_TYPE_SECONDARY)?.run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoaded()
                    AppState.setSecondaryLabels(it!!)
                    _lableData.value = it
                }, {
                    // A failed device read only clears loading; the previously published list
                    // stays.
                    setLoaded()
                })
        }
    }


    fun loadYardAndMineLabels(showProgress: Boolean, type: String) {
        // The flag picks the endpoint and mapper, and the matching success and error handlers;
        // both branches share the same threading.
        if(AppState.getEnabled()){
        if (showProgress) setLoading()
        DriverRepository2.getInstance()
        RetrofitHub.driverApiService.getYardAndMineLabelData(type).compose(YardAndMineLabelResponseMapper.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LabelLoadSuccess(this,type),
                LabelLoadError(this,type,showProgress)
            )
        }else{
            if (showProgress) setLoading()
            DriverRepository2.getInstance()
            RetrofitHub.driverApiService.getOCYardAndMineLabelData(type).compose(YardAndMineLabelDataMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OcLabelLoadSuccess(this,type),
                    OcLabelLoadError(this,type,showProgress)
                )
        }
    }
    fun loadYardLabels( showProgress: Boolean) {
        if (showProgress) setLoading()
        repository.driverShiftDao?.getLabels(AppConstants.LABEL_TYPE_TERTIARY)?.run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoaded()
                    AppState.setTertiaryLabels(it!!)
                    _lableData.value = it
                }, {
                    setLoaded()
                })
        }
    }

    /**
     * state selects which labels to read by status and also which cache slot gets them.
     */
    fun loadFilteredYards( showProgress: Boolean, state:Boolean) {
        if (showProgress) setLoading()
        repository.driverShiftDao?.getLabelsByStatus(state, AppConstants.LABEL_TYPE_PRIMARY)?.run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoaded()
                    // For example, state true caches the result as primary labels and state false
                    // caches it as tertiary, though both requests use the primary type.
                    if(state){
                        AppState.setPrimaryLabels(it!!)
                    }
                    else {

                            AppState.setTertiaryLabels(it!!)


                    }
                    _lableData.value = it
                }, {
                    setLoaded()
                })
        }
    }

    /**
     * Fire-and-forget insert on the io scheduler; results are only logged, and nothing waits for
     * it to finish.
     */
    fun saveLabelData(data : List<LabelData>){
        Completable.fromRunnable {
            repository.driverShiftDao?.insertAll(data)
        }.subscribeOn(Schedulers.io())
            .subscribe(CompletedLogAction,ErrorLogConsumer)
    }
}
