/*
 * Submits the license typed in one list row. It reads the row's license field and passes the text,
 * trailer number, assignment and given status to the adapter's listener.
 */
package app.assignment.ui

import android.view.View
import android.widget.EditText
import app.state.ViewIds
import com.lorvarix.driver.room.model.LicenseNumberSubmitStatus

class LicenseSubmitClick constructor(private val holder: LicenseViewHolder, private val status: LicenseNumberSubmitStatus) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.licenseLayout.
                findViewById<EditText>(ViewIds.edtLicenseNumber).
                let { holder.adapter.listener.onLicenseSubmit(it.text.toString(), holder.assignment.trailerNo, holder.assignment, status) }
    }
}
