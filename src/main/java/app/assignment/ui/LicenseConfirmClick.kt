/*
 * On click, closes the license dialog first. If the dialog holds an assignment, it sends the typed
 * license and trailer number to the listener; with a null listener, nothing is sent.
 */
package app.assignment.ui

import android.view.View
import android.widget.EditText

class LicenseConfirmClick constructor(private val fragment: LicenseNumberInputAlertFragment, private val licenseInput: EditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()

        if (fragment.assignment != null) {
            fragment.listener?.onLicenseSubmitted(licenseInput.text.toString(), fragment.assignment!!.trailerNo, fragment.assignment!!)
        }
    }
}
