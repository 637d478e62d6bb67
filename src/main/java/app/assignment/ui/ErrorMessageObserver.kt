/*
 * Shows each new error message from the LiveData in the fragment's message dialog.
 */
package app.assignment.ui

import androidx.lifecycle.Observer

class ErrorMessageObserver constructor(private val fragment: PreloadingDashboardFragment) : Observer<String?> {

    override fun onChanged(t: String?) {
        fragment.showMessageDialog(t!!)
    }
}
