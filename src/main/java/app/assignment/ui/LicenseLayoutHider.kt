/*
 * Error handler bound to one list row: any failure hides that row's license entry layout.
 */
package app.assignment.ui

import io.reactivex.functions.Consumer
import app.log.hide

class LicenseLayoutHider(private val holder: AssignmentListAdapter.AssignmentViewHolder) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        hide(holder.licenseLayout)
    }

}
