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

import w.b.k.f
import w.k.d.a
import w.k.d.j

class AlertDialogFragment : j() {

    companion object {
        @JvmField var instance: AlertDialogFragment? = null
        @JvmField val TAG = AlertDialogFragment::class.java.simpleName
        private fun createArguments(dialogTag: String, title: String?, description: String,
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
            instance?.Z0(false, false)
            instance = AlertDialogFragment()
            instance!!.b1(false)
            instance!!.Q0(createArguments(dialogTag, title, description, positiveBtnText, cancelBtnText))
            return instance as AlertDialogFragment
        }

        @JvmStatic fun newErrorInstance(dialogTag: String, description: String): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = createArguments(dialogTag, null, description, null, null)
            bundle.putBoolean("isErrorAlert", true)
            alertDialogFragment.Q0(bundle)
            return alertDialogFragment
        }

        @JvmStatic fun newInstanceWithTitle(dialogTag: String, title:String, description: String): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = createArguments(dialogTag, title, description, null, null)
            bundle.putBoolean("isErrorAlert", true)
            alertDialogFragment.Q0(bundle)
            return alertDialogFragment
        }
    }

    private var alertDialog: f? = null
    private var title: String? = null
    private var description: String? = null
    private var positiveBtnText: String? = null
    private var cancelBtnText: String? = null
    private var dialogTag: String? = null
    private var hasCancelBtn : Boolean = false
    private var hasTitle : Boolean = false
    private var hasPositiveBtn : Boolean = false
    private var dialogEventListener: DialogEventListener? = null
    private var dismissListener: DismissListener? = null
    private var isErrorAlert: Boolean = false
    private var showIcon: Boolean = true


    override fun a1(savedInstanceState: Bundle?): Dialog {

        if (k != null) {
            dialogTag = k!!.getString("DialogTag")
            if (k!!.containsKey("DialogTitle") && !TextUtils.isEmpty(k?.getString("DialogTitle"))) {
                hasTitle = true
                title = k!!.getString("DialogTitle")
            }

            if (k!!.containsKey("PositiveBtn") && !TextUtils.isEmpty(k?.getString("PositiveBtn"))) {
                hasPositiveBtn = true
                positiveBtnText = k?.getString("PositiveBtn")
            }

            description = k!!.getString("DialogDescription")

            if (k!!.containsKey("CancelBtn") && !TextUtils.isEmpty(k?.getString("CancelBtn"))) {
                hasCancelBtn = true
                cancelBtnText = k?.getString("CancelBtn")
            }
            if (k!!.containsKey("isErrorAlert")) {
                isErrorAlert = k!!.getBoolean("isErrorAlert")
            }

        }

        val alertDialogBuilder = f.a(K0())
        val view = K0().layoutInflater.inflate(R.layout.fragment_alert_dialog, null)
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
        view.findViewById<AppCompatButton>(ViewIds.btn_yes).text = positiveBtnText
        if (hasCancelBtn) {
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).text = cancelBtnText
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).setOnClickListener(DialogClickListener(0, this))
        } else {
            view.findViewById<AppCompatButton>(ViewIds.btn_cancel).visibility = View.GONE
        }
        view.findViewById<AppCompatButton>(ViewIds.btn_yes).setOnClickListener(DialogClickListener(1, this))


        alertDialogBuilder.a.o = view
        alertDialog = alertDialogBuilder.a()

        // Without any button the alert closes itself after three seconds
        if (!hasPositiveBtn && !hasCancelBtn) {
            Handler().postDelayed({
                if (alertDialog != null) {
                    if(alertDialog?.isShowing == true)
                    Z0(false, false)
                }
            }, 3000)
        }

        return alertDialog!!
    }

    override fun d1(manager: FragmentManager, tag: String?) {
        try {
            val ft = a(manager)
            ft.f(0, this, tag, 1)
            ft.j()
        } catch (e: IllegalStateException) {
            e.message?.let { Log.e(TAG, it) }
        }

    }

    fun setDialogEventListener(dialogEventListener: DialogEventListener) {
        this.dialogEventListener = dialogEventListener
    }

    override fun k0(savedInstanceState: Bundle?) {
        c1(0, R.style.FullScreenDialog)
        super.k0(savedInstanceState)
        k0?.setCanceledOnTouchOutside(false)
        k0?.setCancelable(false)
        b1(false)
    }

    override fun n0(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {

        if (k0 != null && k0!!.window != null) {
            k0?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            k0?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            k0?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            k0?.setCancelable(false)
            k0?.setCanceledOnTouchOutside(false)
        }
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
    }

    override fun w0() {
        super.w0()
        if (!hasPositiveBtn && !hasCancelBtn) {
            if (alertDialog != null) {
                if(alertDialog?.isShowing == true)
                    Z0(false, false)
            }
        }
    }


    interface DialogEventListener {
        fun onPositiveClick(dialogTag: String)
        fun onCancelClick(dialogTag: String)
    }

    interface DismissListener {
        fun onDismiss(dialog: DialogInterface)
    }


    override fun p0() {
        super.p0()
    }
}
