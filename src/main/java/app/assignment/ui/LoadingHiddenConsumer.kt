/*
 * Shows the trailer number each time the observed loading-hidden value changes.
 */
package app.assignment.ui

import androidx.lifecycle.Observer

class LoadingHiddenConsumer<T>(private val fragment: PreloadingDashboardFragment) : Observer<T> {
    override fun onChanged(isHidden: T) {
        // The emitted value is not read, so both true and false trigger this call.
        fragment.showTrailerNumber()
    }
}
