/*
 * When the host has a loaded status selected, this listener dismisses the dialog and passes that
 * status to the host's listener. Otherwise clicks do nothing.
 */
package app.assignment.ui

import android.view.View

class ToggleClickListener(private val host: TrailerStatusDialogFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		if (host.loadedSelected != null) {
			host.dismissDialog(false, false)
			host.listener?.onStatusSelected(host.loadedSelected!!)
		}
	}
}
