/*
 * Observes the locally stored driver info. It stores the info in the fragment's shared field,
 * fills the ID and name labels, logs, and then calls loadDriverInfo.
 */
package app.assignment.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.log.AppLogger
import app.state.ViewIds
import com.lorvarix.driver.room.model.DBDriverInfo

class DriverInfoConsumer2<T>(private val screen: DashboardFragment) : Observer<T> {
    override fun onChanged(driverInfo: T) {
        // The nullable cast lets a null value pass through. The shared field is then null and both
        // labels show no text.
        driverInfo as DBDriverInfo?
        DashboardFragment.driverInfo = driverInfo

        // If the fragment has no view yet, the label updates are skipped, but the shared field is
        // still set.
        screen.view?.findViewById<TextView>(ViewIds.driverIdTxt)?.let {
            it.text = driverInfo?.cardNo
        }

        // Display driver name
        screen.view?.findViewById<AppCompatTextView>(ViewIds.driverNameTxt)?.let {
            it.text = driverInfo?.driverName
        }

        AppLogger.logDebug(screen.logTag, "Local driver detail fetch success: ${driverInfo?.driverName}")

        // This call comes last, after the shared driverInfo field has been updated.
        screen.loadDriverInfo()
    }
}
