package app.startup

import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import x.c.c0.f

class DeliveryCompanySuccessHandler<T : Any>(private val viewModel: StartupViewModel) : f<T> {
    override fun accept(t: T) {
        val response = t as OCDeliveryCompanyResponse
        viewModel.repository.insertDeliveryCompanies(response.deliveryCompanyList)
        viewModel.deliveryCompanies.k(response.deliveryCompanyList)
    }
}
