/*
 * Acts as the source of an Observable that starts a details request for each division in a
 * division list. It opens every well returned on the dashboard and emits true.
 */
package app.division

import app.state.AppState
import app.constants.AppConstants
import app.driver.offline.DriverRepository2
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import io.reactivex.Flowable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DivisionDetailsLoader(val owner: DivisionListConsumer, val response: DivisionListResponse) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // An empty list emits true at once, and no requests are made.
        if (response.divisions.isEmpty()) {
            emitter.onNext(true)
            return
        }
        response.divisions.forEach { division ->
            var divisionDetailsFlowable: Flowable<DivisionDetailsResponse>? = null
            // CMS driver logins send the shift schedule id, card number and source along with the
            // division id; other logins send only the division id.
            if(owner.isCmsDriverLogin) {
                divisionDetailsFlowable =
                    DriverRepository2.getInstance().fetchDivisionDetails(
                        DivisionDetailsRequest(
                            AppState.driverInfo?.driverShiftScheduleId,
                            division.divisionId, AppState.driverInfo?.cardNo, AppConstants.SOURCE
                        )
                    )
            } else {
                divisionDetailsFlowable =
                    DriverRepository2.getInstance().fetchOcDivisionDetails(
                        OCDivisionDetailsRequest(
                            division.divisionId)
                    )
            }
            // Each request runs on the IO scheduler and its results are handled on the main
            // thread; the subscriptions are not kept.
            divisionDetailsFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ divisionDetailsResponse: DivisionDetailsResponse ->
                    if (divisionDetailsResponse.divisionDetails.isNotEmpty()) {
                        divisionDetailsResponse.divisionDetails.forEach { divisionDetails ->
                            owner.dashboard.openWell(divisionDetails.wellId.toString())
                        }
                    }
                }, { throwable: Throwable ->
                    AppLogger.logError(owner.dashboard.tag(), throwable)
                })
        }
        // True is emitted right after all requests are started, not after they finish, so wells
        // may still be opening when observers react; the emitter is never completed.
        emitter.onNext(true)
    }
}
