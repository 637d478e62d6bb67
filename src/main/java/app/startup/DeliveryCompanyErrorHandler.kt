package app.startup

import x.c.c0.f

class DeliveryCompanyErrorHandler<T : Any>(private val viewModel: StartupViewModel) : f<T> {
    override fun accept(t: T) {
        viewModel.deliveryCompanies.k(ArrayList())
    }
}
