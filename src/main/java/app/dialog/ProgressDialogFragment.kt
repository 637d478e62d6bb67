package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Blocking progress dialog, shown under the tag [TAG] (tag_progress_dialog_fragment).
 * Activities show and hide it through [showLoader] / [hideLoader] (also imported as LoaderDialog).
 */
class ProgressDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "tag_progress_dialog_fragment"

        fun showLoader(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) return
            try {
                ProgressDialogFragment().showNow(fragmentManager, TAG)
            } catch (e: IllegalStateException) {
                // A transaction is running: add it the usual way.
                try {
                    ProgressDialogFragment().show(fragmentManager, TAG)
                } catch (ignored: IllegalStateException) {
                }
            }
        }

        fun hideLoader(fragmentManager: FragmentManager) {
            var dialog = fragmentManager.findFragmentByTag(TAG)
            if (dialog == null) {
                try {
                    fragmentManager.executePendingTransactions()
                    dialog = fragmentManager.findFragmentByTag(TAG)
                } catch (ignored: IllegalStateException) {
                }
            }
            (dialog as? ProgressDialogFragment)?.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(requireContext()))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
