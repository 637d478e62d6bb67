package app.driver.core.ui.login

import app.driver.login.DriverViewModel
import app.driver.login.getRepository
import app.state.AppState
import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import io.reactivex.functions.Consumer

/** The delivery companies loaded on the login screen: stored in Room and handed to the spinner. */
class DeliveryCompaniesConsumer(private val viewModel: DriverViewModel) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val response = t as OCDeliveryCompanyResponse
        val deliveryCompanies = response.deliveryCompanyList
        viewModel.getRepository().insertDeliveryCompanies(deliveryCompanies)
        AppState.deliveryCompanies = deliveryCompanies
        viewModel.setLoaded()
        viewModel.deliveryCompanies.value = deliveryCompanies
    }
}
