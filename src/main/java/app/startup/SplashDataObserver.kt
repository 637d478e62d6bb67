package app.startup

import app.state.AppState
import app.log.UpdateChecker
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.splash.SplashActivity
import w.n.q

class SplashDataObserver(private val activity: SplashActivity) : q<List<DBDeliveryCompany>> {
    override fun a(deliveryCompanies: List<DBDeliveryCompany>) {
        AppState.deliveryCompanies = deliveryCompanies
        UpdateChecker(activity, activity).checkForUpdate()
    }
}
