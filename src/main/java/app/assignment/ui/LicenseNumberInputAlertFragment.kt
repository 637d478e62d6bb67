/*
 * Builds the licence number dialog in code, not from a layout: a vertical LinearLayout holding a
 * description that names the leg's trailer, an all-capitals text field, a red error line and a
 * clickable Submit row. newInstance sets assignment, showError and listener before the dialog is
 * shown, and onCreateDialog reads them once while building the views. The Submit row's enabled
 * state is left to LicenseButtonWatcher on the text field. The submission is left to
 * LicenseConfirmClick, which gets the fragment and the field.
 */
package app.assignment.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.sandmandriver.R

/**
 * Asks for the licence plate number of a leg's trailer (first leg at a yard, LLD); Submit (LicenseConfirmClick)
 * closes it and hands the number to [listener]. [showError] shows that the last number was refused.
 */
class LicenseNumberInputAlertFragment : DialogFragment() {

    /**
     * These are plain fields, not fragment arguments. If the system recreates the fragment they
     * come back as null, false and null.
     */
    var assignment: DBAssignment? = null
    var listener: LicenseDialogFragment.LicenseSubmitListener? = null
    var showError: Boolean = false

    companion object {
        val TAG: String = LicenseNumberInputAlertFragment::class.java.simpleName

        /**
         * The caller must use this factory, because onCreateDialog needs all three values to be
         * set before it runs.
         */
        fun newInstance(assignment: DBAssignment, showError: Boolean,
                        listener: LicenseDialogFragment.LicenseSubmitListener): LicenseNumberInputAlertFragment {
            val fragment = LicenseNumberInputAlertFragment()
            fragment.assignment = assignment
            fragment.showError = showError
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // Converts 16 dp to pixels. For example, density 2.0 gives 32 px, and the Submit row uses
        // half of that, 16 px, for its top and bottom padding.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)

        val description = TextView(activity)
        description.id = R.id.txtLicenseNumberDesc
        // Fills the license_no_desc format with the leg's trailer number.
        description.text = String.format(getString(R.string.license_no_desc), assignment?.trailerNo)
        layout.addView(description)

        val licenseInput = EditText(activity)
        licenseInput.id = R.id.edtLicenseNumber
        // A text field that asks the soft keyboard to capitalise every character.
        licenseInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        layout.addView(licenseInput)

        val error = TextView(activity)
        error.id = R.id.txtLicenseNumberError
        error.text = getString(R.string.license_no_error)
        error.setTextColor(Color.RED)
        // The error line is laid out only when showError is true, because GONE takes no space.
        error.visibility = if (showError) View.VISIBLE else View.GONE
        layout.addView(error)

        val submitLayout = LinearLayout(activity)
        submitLayout.id = R.id.btnLicenseSubmit
        submitLayout.gravity = Gravity.CENTER
        submitLayout.setPadding(padding, padding / 2, padding, padding / 2)
        val submitText = TextView(activity)
        submitText.text = getString(R.string.submit)
        submitLayout.addView(submitText)
        // Submit starts disabled. The watcher added below is given this row, so whether it becomes
        // enabled depends on that watcher.
        submitLayout.isEnabled = false
        submitLayout.setOnClickListener(LicenseConfirmClick(this, licenseInput))
        licenseInput.addTextChangedListener(LicenseButtonWatcher(submitLayout))
        layout.addView(submitLayout)

        // Back presses and taps outside the dialog do not close it.
        isCancelable = false
        return AlertDialog.Builder(activity).setView(layout).create()
    }
}
