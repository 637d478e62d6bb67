/*
 * Handles the result of a Firebase Remote Config fetch. On success it activates the fetched values
 * and, when AppState holds a driver, starts a background log upload. CMS drivers upload by card
 * number and shift schedule, and other drivers retry queued log events by tractor number and
 * company id. Results and errors are handled on the main thread.
 */
package app.driver.home.callbacks

import app.log.AppLogger
import app.log.LogBatchRetrier
import app.log.LogBatchUploader
import app.log.RetryErrorHandler
import app.log.UploadErrorHandler
import app.state.AppState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Completion listener for remote config check up
 */
class RemoteConfigListener(
    private val remoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            // Makes the fetched values the active ones. A failed fetch skips this and both
            // uploads, so the previously active values stay in use.
            remoteConfig.activate()
            AppState.driverInfo?.let { driverInfo ->
                if (AppState.isCmsDriverLogin) {
                    val cardNo = driverInfo.cardNo
                    // A null stream from AppLogger means there is nothing to send, and run is
                    // skipped. Work runs on the io scheduler, and the result or error is delivered
                    // on the main thread.
                    AppLogger.uploadCMSLog(cardNo, driverInfo.driverShiftScheduleId)?.run {
                        subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LogBatchUploader(cardNo), UploadErrorHandler)
                    }
                } else {
                    // A missing tractor number or company id becomes an empty string rather than
                    // skipping the retry.
                    val tractorNo = driverInfo.tractorNo.orEmpty()
                    AppLogger.retryLogEvents(
                        tractorNo,
                        driverInfo.deliveryCompaniesId.orEmpty()
                    )?.run {
                        subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LogBatchRetrier(tractorNo), RetryErrorHandler)
                    }
                }
            }
        }
    }
}
