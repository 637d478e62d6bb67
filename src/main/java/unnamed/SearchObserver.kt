/*
 * Forwards each emitted value to DashboardFragment2.showAlert. Kinds 0 and 1 behave the same, a
 * non-String value throws ClassCastException, and any other kind throws NullPointerException.
 */
package unnamed

import androidx.lifecycle.Observer
import app.assignment.ui.DashboardFragment2

class SearchObserver<T>(private val kind: Int, private val owner: Any) : Observer<T> {
    override fun onChanged(it: T) {
        when (kind) {
            0 -> DashboardFragment2.showAlert(owner as DashboardFragment2, it as String)
            1 -> DashboardFragment2.showAlert(owner as DashboardFragment2, it as String)
            else -> throw NullPointerException()
        }
    }
}
