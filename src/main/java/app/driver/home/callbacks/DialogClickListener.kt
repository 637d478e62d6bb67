package app.driver.home.callbacks

import android.view.View

/**
 * Click handler of the buttons of [AlertDialogFragment]: [kind] 0 = cancel button, 1 = positive button.
 * Closes the dialog and reports the click with the dialog's tag.
 */
class DialogClickListener(private val kind: Int, private val fragment: AlertDialogFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val dialogTag = fragment.arguments?.getString("DialogTag") ?: ""
        val listener = fragment.dialogEventListener
        fragment.dismissAllowingStateLoss()
        if (kind == 0) {
            listener?.onCancelClick(dialogTag)
        } else {
            listener?.onPositiveClick(dialogTag)
        }
    }
}
