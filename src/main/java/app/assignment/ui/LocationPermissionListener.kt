/*
 * Retry handler for the preloading fragment: the positive button reloads only when a network is
 * available, otherwise shows the no-network alert; cancel does nothing.
 */
package app.assignment.ui

import app.driver.home.callbacks.AlertDialogFragment
import app.log.NetworkUtils

class LocationPermissionListener(private val fragment: PreloadingFragment) : AlertDialogFragment.DialogEventListener {
    override fun onCancelClick(requestId: String) {
    }

    override fun onPositiveClick(requestId: String) {
        // requireContext throws if the fragment is no longer attached when the button is clicked.
        if (NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            PreloadingFragment.viewModel.reload()
        } else {
            fragment.showNoNetworkAlert()
        }
    }

}
