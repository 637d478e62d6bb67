package app.driver.login

import app.log.AppLogger
import io.reactivex.functions.Consumer

/** Offline OC login: no assignments stored for the truck either: the no-network alert. */
class AssignmentsErrorConsumer(private val viewModel: DriverViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        AppLogger.logError("OC assignment list from Room", t)
        viewModel.setLoaded()
        viewModel.postNoNetworkError()
    }
}
