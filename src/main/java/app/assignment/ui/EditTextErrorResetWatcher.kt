package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Clears the field's error on each text change, so a validation message disappears once the user
 * edits.
 */
class EditTextErrorResetWatcher(private val editText: EditText) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		// Not used
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Clear the error as the user types
		editText.error = null
	}

	override fun afterTextChanged(s: Editable?) {
		// Not used
	}
}
