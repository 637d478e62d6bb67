package app.driver.login

import app.log.AppLogger
import io.reactivex.functions.Consumer

/** Offline login without a driver stored at an earlier login: the no-network alert. */
class LoginFailureConsumer(private val viewModel: DriverViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        AppLogger.logError("Offline login", t)
        viewModel.setLoaded()
        viewModel.postNoNetworkError()
    }
}
