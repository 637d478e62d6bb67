/*
 * Builds a non-cancelable alert from a custom layout, set up through argument bundles that the
 * companion factories fill. onCreateDialog reads those arguments into fields, picks the failure or
 * success icon, shows or hides the title and each button, and attaches the button click listeners.
 * When no button text is present, the dialog dismisses itself after three seconds or when the
 * fragment pauses, whichever comes first. show commits its own transaction with state loss
 * allowed, and dismissal is passed on to an optional DismissListener.
 */
package app.driver.home.callbacks

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager

import app.state.ViewIds

import com.lorvarix.sandmandriver.R

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AlertDialogFragment : DialogFragment() {

    companion object {
        /**
         * Holds the fragment last made by the newInstance that takes button texts, which dismisses
         * the previous one first; the other factories leave it unchanged.
         */
        @JvmField var instance: AlertDialogFragment? = null
        @JvmField val TAG = AlertDialogFragment::class.java.simpleName
        /**
         * A null title, positive text or cancel text leaves its key out, and onCreateDialog also
         * treats an empty string as absent. Example: posBtnText "OK" with cancelBtnText "" puts
         * both keys, but only the positive button ends up visible.
         */
        internal fun createArguments(dialogTag: String, title: String?, description: String,
                                    posBtnText: String?, cancelBtnText: String?): Bundle {
            val bundle = Bundle()
            title?.let { bundle.putString("DialogTitle", it) }
            posBtnText?.let { bundle.putString("PositiveBtn", it) }
            bundle.putString("DialogTag", dialogTag)
            bundle.putString("DialogDescription", description)
            cancelBtnText?.let { bundle.putString("CancelBtn", it) }
            return bundle
        }

        @JvmOverloads fun newInstance(dialogTag: String, title: String, description: String,
                                      positiveBtnText: String, cancelBtnText: String? = null): AlertDialogFragment {
            // Only one dialog from this factory stays open, because the earlier one is dismissed
            // before it is replaced.
            instance?.dismiss()
            instance = AlertDialogFragment()
            instance!!.isCancelable = false
            instance!!.arguments = createArguments(dialogTag, title, description, positiveBtnText, cancelBtnText)
            return instance as AlertDialogFragment
        }

        /**
         * Has no title and no buttons, so it shows the failure icon and closes itself on the
         * three-second timer.
         */
        @JvmStatic fun newErrorInstance(dialogTag: String, description: String): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = createArguments(dialogTag, null, description, null, null)
            bundle.putBoolean("isErrorAlert", true)
            alertDialogFragment.arguments = bundle
            return alertDialogFragment
        }

        /**
         * Also sets the error flag, so the failure icon shows beside the title; with no buttons,
         * it closes on the timer.
         */
        @JvmStatic fun newInstanceWithTitle(dialogTag: String, title:String, description: String): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = createArguments(dialogTag, title, description, null, null)
            bundle.putBoolean("isErrorAlert", true)
            alertDialogFragment.arguments = bundle
            return alertDialogFragment
        }

        /** Same as [newErrorInstance]. */
        @JvmStatic fun newInstanceError(dialogTag: String, description: String): AlertDialogFragment =
            newErrorInstance(dialogTag, description)

        /** A message without buttons: it closes itself after three seconds. */
        @JvmStatic fun newInstance(dialogTag: String, description: String): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            alertDialogFragment.arguments = createArguments(dialogTag, null, description, null, null)
            return alertDialogFragment
        }
    }

    private var alertDialog: AlertDialog? = null
    private var title: String? = null
    private var description: String? = null
    private var positiveBtnText: String? = null
    private var cancelBtnText: String? = null
    private var dialogTag: String? = null
    /**
     * The has flags are set only from non-empty arguments in onCreateDialog; they decide
     * visibility and whether the auto-dismiss timer runs.
     */
    private var hasCancelBtn : Boolean = false
    private var hasTitle : Boolean = false
    private var hasPositiveBtn : Boolean = false
    internal var dialogEventListener: DialogEventListener? = null
    private var dismissListener: DismissListener? = null
    private var isErrorAlert: Boolean = false
    /**
     * Read only in onCreateDialog, so it must be set to false before the dialog is created for the
     * icon to be hidden.
     */
    internal var showIcon: Boolean = true


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Without arguments every flag stays false, which leaves a button-less success dialog with
        // a null description that closes on the timer.
        if (arguments != null) {
            dialogTag = arguments!!.getString("DialogTag")
            if (arguments!!.containsKey("DialogTitle") && !TextUtils.isEmpty(arguments?.getString("DialogTitle"))) {
                hasTitle = true
                title = arguments!!.getString("DialogTitle")
            }

            if (arguments!!.containsKey("PositiveBtn") && !TextUtils.isEmpty(arguments?.getString("PositiveBtn"))) {
                hasPositiveBtn = true
                positiveBtnText = arguments?.getString("PositiveBtn")
            }

            description = arguments!!.getString("DialogDescription")

            if (arguments!!.containsKey("CancelBtn") && !TextUtils.isEmpty(arguments?.getString("CancelBtn"))) {
                hasCancelBtn = true
                cancelBtnText = arguments?.getString("CancelBtn")
            }
            // Only the error and with-title factories put this key; without it the success icon is
            // used.
            if (arguments!!.containsKey("isErrorAlert")) {
                isErrorAlert = arguments!!.getBoolean("isErrorAlert")
            }

        }

        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val view = requireActivity().layoutInflater.inflate(R.layout.fragment_alert_dialog, null)
        if (isErrorAlert) {
            view.findViewById<ImageView>(ViewIds.alertIcon).setImageResource(R.drawable.ic_failed)
        } else {
            view.findViewById<ImageView>(ViewIds.alertIcon).setImageResource(R.drawable.success_green_tick)
        }
        if(showIcon) {
            view.findViewById<ImageView>(ViewIds.alertIcon).visibility = (View.VISIBLE)
        } else {
            view.findViewById<ImageView>(ViewIds.alertIcon).visibility = (View.GONE)
        }
        if (hasTitle) {
            view.findViewById<TextView>(ViewIds.dialog_title).text = title
            view.findViewById<TextView>(ViewIds.dialog_title).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(ViewIds.dialog_title).visibility = View.GONE
        }
        if (hasPositiveBtn) {
            view.findViewById<AppCompatButton>(ViewIds.btn_yes).text = title
            view.findViewById<AppCompatButton>(ViewIds.btn_yes).visibility = View.VISIBLE
        } else {
            view.findViewById<AppCompatButton>(ViewIds.btn_yes).visibility = View.GONE
        }
        view.findViewById<TextView>(ViewIds.dialog_description).text = description
        // Sets the positive label from the argument whether or not the button is visible.
        view.findViewById<AppCompatButton>(ViewIds.btn_yes).text = positiveBtnText
        if (hasCancelBtn) {
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).text = cancelBtnText
            // The cancel listener is attached only when that button is shown.
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).setOnClickListener(DialogClickListener(0, this))
        } else {
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).visibility = View.GONE
        }
        // The positive listener is attached even when the button is hidden.
        view.findViewById<AppCompatButton>(ViewIds.btn_yes).setOnClickListener(DialogClickListener(1, this))


        alertDialogBuilder.setView(view)
        alertDialog = alertDialogBuilder.create()

        // Without any button the alert closes itself after three seconds
        if (!hasPositiveBtn && !hasCancelBtn) {
            // Handler() binds to the looper of the thread running onCreateDialog; the isShowing
            // check skips dismiss if the dialog was already closed, for example by onPause.
            Handler().postDelayed({
                if (alertDialog != null) {
                    if(alertDialog?.isShowing == true)
                    dismiss()
                }
            }, 3000)
        }

        return alertDialog!!
    }

    /**
     * Adds the fragment in its own transaction with state loss allowed, so showing after state is
     * saved does not throw from the commit; any IllegalStateException from the transaction is
     * logged by its message, not rethrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.message?.let { Log.e(TAG, it) }
        }

    }

    fun setDialogEventListener(dialogEventListener: DialogEventListener) {
        this.dialogEventListener = dialogEventListener
    }

    fun setDialogDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before onCreateDialog builds the dialog, so it is set here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
        super.onCreate(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Makes every instance non-cancelable, including those from factories that do not set this
        // themselves.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        // Returns no view, so the dialog shows only the layout given to the builder; the window
        // changes apply only if a dialog and window already exist.
        if (dialog != null && dialog!!.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Forwards to the optional listener; nothing happens when none was set.
        dismissListener?.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // Button-less alerts close as soon as the fragment pauses, instead of waiting for the
        // timer.
        if (!hasPositiveBtn && !hasCancelBtn) {
            if (alertDialog != null) {
                if(alertDialog?.isShowing == true)
                    dismiss()
            }
        }
    }


    /**
     * onPositiveClick and onCancelClick forward by default to onConfirm and onCancel, which do
     * nothing, so implementers may override either pair.
     */
    interface DialogEventListener {
        fun onPositiveClick(dialogTag: String) = onConfirm(dialogTag)
        fun onCancelClick(dialogTag: String) = onCancel(dialogTag)

        /** The positive / cancel button under the names HomeActivity's listeners use. */
        fun onConfirm(dialogTag: String) {}
        fun onCancel(dialogTag: String) {}
    }

    interface DismissListener {
        fun onDismiss(dialog: DialogInterface)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
