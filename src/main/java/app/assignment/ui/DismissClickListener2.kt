/*
 * A single shared listener that dismisses whichever dialog its button belongs to.
 */
package app.assignment.ui

import android.content.DialogInterface

object DismissClickListener2 : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, id: Int) {
    dialog.dismiss()
  }
}
