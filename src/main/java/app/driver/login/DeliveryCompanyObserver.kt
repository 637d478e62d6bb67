/*
 * Fills the login screen's delivery-company spinner. Each emitted list is wrapped in a fresh
 * ArrayAdapter using the spinner_item layout, and that adapter replaces the spinner's current one,
 * so the whole list is rebuilt on every change.
 */
package app.driver.login

import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.sandmandriver.R

class DeliveryCompanyObserver(private val activity: DriverLoginActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val delList = t as List<Any?>
        val promptsAdapter = ArrayAdapter(activity, R.layout.spinner_item, delList)
        val prompts = activity.findViewById<Spinner>(R.id.deliveryCompanyDropDown)
        prompts.adapter = promptsAdapter
    }
}
