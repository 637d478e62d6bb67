/*
 * Asks the driver whether a trailer is loaded or empty, in a dialog that cannot be cancelled. The
 * dialog's view is built in onCreateDialog, with the trailer number taken from the arguments.
 * Every loaded and empty target gets its own ChoiceBoxClickListener sharing the same views. The
 * companion's selectLoaded and selectEmpty update the boxes and fonts, enable submit and record
 * the choice in loadedSelected. Submit is held by a ToggleClickListener, and dismissDialog closes
 * the dialog. The fragment is retained, and onDestroyView detaches the dismiss listener of the
 * kept dialog.
 */
package app.assignment.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.lorvarix.sandmandriver.R
import unnamed.ChoiceBoxClickListener

open class TrailerStatusDialogFragment : DialogFragment() {

    companion object{
        val TAG: String = TrailerStatusDialogFragment::class.java.simpleName
        /**
         * Marks Loaded as the choice. It bolds the loaded label and sets the empty one regular
         * only when the fragment has a context, selects the loaded box, deselects the other,
         * enables submit and stores true. Without a context only the fonts are skipped.
         */
        fun selectLoaded(dialogFragment: TrailerStatusDialogFragment,loadedChoiceBox:LinearLayout,emptyChoiceBox:LinearLayout,loadedText:TextView,emptyText:TextView,submitButton:AppCompatButton) {
            val context=dialogFragment.context
            if(context!=null)
            {
                val regular=ResourcesCompat.getFont(context,R.font.poppins_regular)
                val boldFont=ResourcesCompat.getFont(context,R.font.poppins_semi_bold)
                loadedText.typeface=boldFont
                emptyText.typeface=regular

            }
            loadedChoiceBox.isSelected=true
            emptyChoiceBox.isSelected=false
            submitButton.isEnabled=true
            dialogFragment.loadedSelected=true
        }

        /**
         * Mirrors selectLoaded for Empty: the empty label goes bold, its box is selected, and
         * false is stored.
         */
        fun selectEmpty(dialogFragment: TrailerStatusDialogFragment,loadedChoiceBox:LinearLayout,emptyChoiceBox:LinearLayout,
                        loadedText:TextView, emptyText:TextView,submitButton:AppCompatButton) {
            val context=dialogFragment.context
            if(context!=null)
            {
                val regular=ResourcesCompat.getFont(context,R.font.poppins_regular)
                val boldFont=ResourcesCompat.getFont(context,R.font.poppins_semi_bold)
                loadedText.typeface=regular
                emptyText.typeface=boldFont
            }
            loadedChoiceBox.isSelected = false
            emptyChoiceBox.isSelected=true
            submitButton.isEnabled=true
            dialogFragment.loadedSelected=false
        }

    }

    private var trailerNumber: String? = null
    /**
     * null until a choice is made, then true for Loaded and false for Empty.
     */
    var loadedSelected: Boolean? = null
    var listener: TrailerStatusListener? = null

    /** Closes the dialog (ToggleClickListener, after the driver's choice). */
    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // dismissAllowingStateLoss may run after the host has saved its state, where a plain
        // dismiss would throw.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    interface TrailerStatusListener{
        fun onStatusSelected(loadedSelected: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // null when the caller set no arguments or no TrailerNumber key.
        trailerNumber =arguments?.getString("TrailerNumber")
        val trailerStatusDialog=this
        val trueDialogView:View
        val activity:Activity=requireActivity()
        val builder= AlertDialog.Builder(activity)
        val inflater=activity.layoutInflater
        // With a null parent, the layout's root parameters are not applied; the builder hosts this
        // view.
        trueDialogView=inflater.inflate(R.layout.trailer_status_alert_dialog,null)
        val dialogDesc:TextView=trueDialogView.findViewById(R.id.trailer_status_dialog_description)
        val loadedLayout:LinearLayout=trueDialogView.findViewById(R.id.trailer_status_dialog_loaded_layout)
        val emptyLayout:LinearLayout=trueDialogView.findViewById(R.id.trailer_status_dialog_empty_choicebox)
        val loadedChoiceBox:LinearLayout=trueDialogView.findViewById(R.id.trailer_status_dialog_loaded_choicebox)
        val emptyChoiceBox:LinearLayout=trueDialogView.findViewById(R.id.trailer_status_dialog_empty_choicebox)
        val loadedText:TextView=trueDialogView.findViewById(R.id.trailer_status_dialog_loaded_text)
        val emptyText:TextView=trueDialogView.findViewById(R.id.trailer_status_dialog_empty_text)
        val submitButton:AppCompatButton = trueDialogView.findViewById(R.id.alert_dialog_btn)
        // Submit stays off until selectLoaded or selectEmpty enables it, so a choice comes before
        // any submit.
        submitButton.isEnabled=false

        submitButton.setOnClickListener(ToggleClickListener(trailerStatusDialog))
        // Each target gets an index from 0 to 5 and the same set of views.
        loadedLayout.setOnClickListener(ChoiceBoxClickListener(0,trailerStatusDialog, loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))
        loadedText.setOnClickListener(ChoiceBoxClickListener(1,trailerStatusDialog, loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))
        loadedChoiceBox.setOnClickListener(ChoiceBoxClickListener(2,trailerStatusDialog,loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))

        emptyLayout.setOnClickListener(ChoiceBoxClickListener(3,trailerStatusDialog, loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))
        emptyChoiceBox.setOnClickListener(ChoiceBoxClickListener(4,trailerStatusDialog,loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))
        emptyText.setOnClickListener(ChoiceBoxClickListener(5,trailerStatusDialog,loadedChoiceBox = loadedChoiceBox, emptyChoiceBox = emptyChoiceBox,loadedText=loadedText, emptyText = emptyText,submitButton = submitButton))

        // Fills the description string with the trailer number read above.
        dialogDesc.text = String.format(getString(R.string.trailer_status_desc),trailerNumber)

        builder.setView(trueDialogView)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Not cancelable, so back and outside touches do not cancel the dialog. Retaining the
        // instance keeps the fragment across configuration changes, which the check in
        // onDestroyView relies on.
        isCancelable = false
        retainInstance = true
    }


    /**
     * Styles the dialog's window with a transparent background, keyboard resizing and no title.
     * Returning null keeps the view set on the builder as the dialog's content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return null
    }

    override fun onDestroyView() {
        // detach the dismiss listener from a retained dialog before its view goes away
        if (dialog != null && retainInstance) {
            dialog?.setOnDismissListener(null)
        }
        super.onDestroyView()
    }
}
