/*
 * Treats the result as an OCDeliveryCompanyResponse, saves its company list through the
 * repository, then publishes the same list to observers.
 */
package app.startup

import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import io.reactivex.functions.Consumer

class DeliveryCompanySuccessHandler<T : Any>(private val viewModel: StartupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val response = t as OCDeliveryCompanyResponse
        viewModel.repository.insertDeliveryCompanies(response.deliveryCompanyList)
        viewModel.deliveryCompanies.value = response.deliveryCompanyList
    }
}
