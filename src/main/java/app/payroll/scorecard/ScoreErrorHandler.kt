package app.payroll.scorecard

import c0.a.a.c
import app.division.Event
import app.event.NotificationEvent
import app.log.AppLogger
import com.lorvarix.driver.webservice.BaseException
import app.constants.ErrorCode
import x.c.c0.f

class ScoreErrorHandler<T : Any>(private val viewModel: ScoreViewModel) : f<T> {

    override fun accept(throwable: T) {
        if ((throwable as BaseException).errorCode == ErrorCode.NO_NETWORK) {
            viewModel.setLoaded()
            viewModel.errorEvent.k(Event(throwable))
            c.b().f(NotificationEvent())
        } else {
            AppLogger.logDebug("Acme Driver Score", "Fetching Score Failed: $throwable.errorMessage")
            viewModel.setLoaded()
            c.b().f(NotificationEvent())
            viewModel.errorEvent.k(Event(throwable))
        }
    }
}
