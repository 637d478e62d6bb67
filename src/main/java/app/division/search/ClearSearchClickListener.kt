/*
 * Clears the search box, drops its focus and hides the keyboard when the clear control is tapped.
 */
package app.division.search

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.state.ViewIds

class ClearSearchClickListener(private val fragment: DivisionSearchFragment):View.OnClickListener{
    override fun onClick(view: View?) {
        // requireView throws if the fragment has no view.
        fragment.requireView().findViewById<AppCompatEditText>(ViewIds.searchTxt).setText("")
        fragment.requireView().findViewById<AppCompatEditText>(ViewIds.searchTxt).clearFocus()
        fragment.hideKeyboard()
    }

}
