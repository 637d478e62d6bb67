/*
 * Shared click handler that asks the held location helper to check location settings, doing
 * nothing when no helper is held.
 */
package app.assignment.ui

import android.view.View
import app.assignment.update.LocationHelperHolder

object ActionClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        LocationHelperHolder.instance?.checkLocationSettings()
    }
}
