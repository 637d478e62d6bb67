package app.driver.core.ui.login

import app.driver.login.DriverViewModel
import app.log.AppLogger
import app.util.ErrorHandler as RetrofitErrorHandler
import io.reactivex.functions.Consumer

/** The delivery companies could not be loaded on the login screen: the error alert. */
class DeliveryCompaniesErrorConsumer(private val viewModel: DriverViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        AppLogger.logError("Delivery company list fetch", t)
        viewModel.setLoaded()
        RetrofitErrorHandler.PrintError(t, viewModel.errorEvent)
    }
}
