/*
 * Applies driver info to the presenter's header: the name text shows the mobile number, the ID
 * text is hidden, and the presenter is told afterwards.
 */
package app.assignment.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.lorvarix.driver.room.model.DBDriverInfo
import app.state.ViewIds

class DriverInfoObserver(private val presenter: OcDepartPresenter) : Observer<DBDriverInfo?> {
    override fun onChanged(driverinfo: DBDriverInfo?) {
        val textview: TextView? = presenter.view?.findViewById<AppCompatTextView>(ViewIds.driverNameTxt)
        if (textview != null) {
            // A null DBDriverInfo sets the text to null, leaving the view empty.
            textview.text = driverinfo?.getMobileNo()
        }

        val idText = presenter.view?.findViewById<TextView>(ViewIds.driverIdTxt)
        if (idText != null) {
            idText.visibility = View.GONE
        }
        // Runs even when the presenter has no view and both lookups returned null.
        presenter.onDriverInfoUpdated()
    }

}
