/*
 * Routes a click on one of the trailer status dialog's choice boxes to the fragment's static
 * selectLoaded or selectEmpty handler. Every dependency is stored as Any. The secondary
 * constructor takes the typed dialog views and widens them, and onClick casts them back. The kind
 * number alone picks the choice, and the clicked view is ignored.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.assignment.ui.TrailerStatusDialogFragment

/**
 * Arguments passed here must be in the order and of the types that onClick casts to, or the click
 * throws ClassCastException.
 */
class ChoiceBoxClickListener(private val kind: Int, private val owner: Any, private val loadedLayout: Any, private val emptyLayout: Any, private val loadedText: Any, private val emptyText: Any, private val submitButton: Any) : View.OnClickListener {

    /** As TrailerStatusDialogFragment passes its views (kinds 0-2: the Loaded choice, 3-5: the Empty choice). */
    constructor(kind: Int, owner: TrailerStatusDialogFragment, loadedChoiceBox: LinearLayout, emptyChoiceBox: LinearLayout,
                loadedText: TextView, emptyText: TextView, submitButton: AppCompatButton) :
        this(kind, owner as Any, loadedChoiceBox as Any, emptyChoiceBox as Any, loadedText as Any, emptyText as Any, submitButton as Any)
    override fun onClick(view: View) {
        when (kind) {
            // Kinds 0, 1 and 2 behave identically, so a listener built with kind 2 still selects
            // Loaded.
            0, 1, 2 -> TrailerStatusDialogFragment.selectLoaded(
                owner as TrailerStatusDialogFragment,
                loadedLayout as LinearLayout,
                emptyLayout as LinearLayout,
                loadedText as TextView,
                emptyText as TextView,
                submitButton as AppCompatButton
            )
            // A kind outside 0-5 is accepted at construction and throws NullPointerException only
            // when clicked.
            3, 4, 5 -> TrailerStatusDialogFragment.selectEmpty(
                owner as TrailerStatusDialogFragment,
                loadedLayout as LinearLayout,
                emptyLayout as LinearLayout,
                loadedText as TextView,
                emptyText as TextView,
                submitButton as AppCompatButton
            )
            else -> throw NullPointerException()
        }
    }
}
