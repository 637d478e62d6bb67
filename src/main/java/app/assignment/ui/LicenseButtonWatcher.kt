/*
 * Enables the given layout, which acts as a button, only while the watched text is non-empty. The
 * other two callbacks do nothing.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout

class LicenseButtonWatcher constructor(private val layout: LinearLayout) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        layout.isEnabled = s != null && s.isNotEmpty()
    }
}
