/*
 * Checks a row's weight and BOL inputs when its button is clicked. Only when both pass does it
 * copy their trimmed text onto the assignment and hand the assignment to the adapter listener's
 * onDepart. Errors are shown on the EditTexts themselves, and isCorrect carries the outcome of
 * both checks.
 */
package app.assignment.ui

import app.assignment.ui.AssignmentAdapter as OCAssignmentAdapter
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.constants.AppConstants
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.sandmandriver.R

class WeightBolClickListener( private val adapter: OCAssignmentAdapter,private val holder: OCAssignmentAdapter.AssignmentViewHolder,private val assignment: DBOCAssignment): View.OnClickListener {
    override fun onClick(v: View?) {
        val weightInput: EditText = holder.weightInput
        val weightText: Editable? = weightInput.text
        val bolInput: EditText = holder.bolInput
        val bolText: Editable? = bolInput.text
        var isCorrect = false
        if (TextUtils.isEmpty(weightText)) {
            weightInput.error =
                adapter.context?.getString(R.string.bol_weight_info)
        } else {
            // The weight must be a whole multiple of AppConstants.weightIncrement. If the
            // increment were 500, 1500 would pass and 1200 would get the weight error. Text that
            // toInt cannot parse, such as digits with spaces, throws.
            val weightNumber: Int = weightText.toString().toInt()
            if (weightNumber % AppConstants.weightIncrement == 0) {
                isCorrect = true
            } else {
                weightInput.error = adapter.context?.getString(R.string.bol_weight_error)
            }
        }
        // An empty BOL clears isCorrect even when the weight passed, so both fields can show
        // errors at once.
        if (TextUtils.isEmpty(bolText)) {
            bolInput.error = adapter.context?.getString(R.string.bol_number_info)
            isCorrect = false
        }
        if (isCorrect) {
            val bolString = holder.bolInput.text.toString()
            // A BOL of only spaces passes the empty check above but stops here, with no error
            // shown.
            if (!TextUtils.isEmpty(bolString.trim())) {
                assignment.orderWeight = weightInput.text.toString().trim()
                assignment.orderBol = bolInput.text.toString().trim()
                adapter.listener.onDepart(assignment)
            }
        }
    }

}
