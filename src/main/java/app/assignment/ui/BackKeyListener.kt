/*
 * Consumes the release of the back key on a dialog, so the dialog never receives it; the press
 * itself and all other keys return false and pass on.
 */
package app.assignment.ui

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyListener:DialogInterface.OnKeyListener {
    override fun onKey(text: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                return true
            }
        }
        return false
    }

}
