package app.assignment.ui

import android.view.View

/**
 * Click listener that ignores clicks
 */
object NoOpClickListener : View.OnClickListener {
    /**
     * Replaces a view's earlier listener, so clicks do nothing.
     */
    override fun onClick(v: View) {}
}
