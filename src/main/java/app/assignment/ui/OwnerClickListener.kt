/*
 * Click listener that forwards any click to the holder's adapter callback as an owner click.
 */
package app.assignment.ui

import android.view.View

class OwnerClickListener(val holder: PreloadingAdapter.OngoingViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.adapter.callback.onOwnerClick()
    }
}
