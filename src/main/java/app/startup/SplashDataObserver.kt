/*
 * Each delivery-company update is stored in AppState and starts a fresh update check, with the
 * splash activity serving as both context and update listener.
 */
package app.startup

import app.state.AppState
import app.log.UpdateChecker
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.ui.splash.SplashActivity
import androidx.lifecycle.Observer

class SplashDataObserver(private val activity: SplashActivity) : Observer<List<DBDeliveryCompany>> {
    override fun onChanged(deliveryCompanies: List<DBDeliveryCompany>) {
        AppState.deliveryCompanies = deliveryCompanies
        UpdateChecker(activity, activity).checkForUpdate()
    }
}
