/*
 * Handles failed score fetches by ending the view model's loading state, publishing the error and
 * posting a NotificationEvent. Each error must be a BaseException or the cast throws; only
 * non-network errors are also logged, and they post the event before publishing the error.
 */
package app.payroll.scorecard

import org.greenrobot.eventbus.EventBus
import app.division.Event
import app.event.NotificationEvent
import app.log.AppLogger
import app.constants.BaseException
import app.constants.ErrorCode
import io.reactivex.functions.Consumer

class ScoreErrorHandler<T : Any>(private val viewModel: ScoreViewModel) : Consumer<T> {

    override fun accept(throwable: T) {
        if ((throwable as BaseException).errorCode == ErrorCode.NO_NETWORK) {
            viewModel.setLoaded()
            viewModel.errorEvent.value = Event(throwable)
            EventBus.getDefault().post(NotificationEvent())
        } else {
            AppLogger.logDebug("Acme Driver Score", "Fetching Score Failed: $throwable.errorMessage")
            viewModel.setLoaded()
            EventBus.getDefault().post(NotificationEvent())
            viewModel.errorEvent.value = Event(throwable)
        }
    }
}
