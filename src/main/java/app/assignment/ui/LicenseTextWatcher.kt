/*
 * Keeps a row's license submit button enabled only while the text is non-empty. The button is
 * looked up inside the holder's license layout on every change, and the other two callbacks do
 * nothing.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import app.state.ViewIds

class LicenseTextWatcher constructor(private val holder: LicenseViewHolder) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        holder.licenseLayout.findViewById<LinearLayout>(ViewIds.btnLicenseSubmit).isEnabled = s != null && s.isNotEmpty()
    }
}
