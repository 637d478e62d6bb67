package app.driver.login

import app.log.AppLogger
import io.reactivex.functions.Consumer

/** Offline CMS login: no assignments stored for the driver's shift: the no-network alert. */
class AssignmentRetryFailureHandler(private val viewModel: DriverViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        AppLogger.logError("CMS assignment list from Room", t)
        viewModel.setLoaded()
        viewModel.postNoNetworkError()
    }
}
