/*
 * Keeps the adapter's bolInputText in step with a BOL EditText as the user types. It also clears
 * the field's error on each change, so a message set by BolSubmitListener disappears once the user
 * starts editing.
 */
package app.assignment.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class BolTextWatcher(
    private val adapter: AssignmentListAdapter,
    private val editText: EditText,
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        editText.error = null
        adapter.bolInputText = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
