/*
 * On any fetch error, publishes an empty delivery-company list so observers still receive a value.
 */
package app.startup

import io.reactivex.functions.Consumer

class DeliveryCompanyErrorHandler<T : Any>(private val viewModel: StartupViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.deliveryCompanies.value = ArrayList()
    }
}
