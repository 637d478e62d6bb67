/*
 * Reacts to each change in the search box. It toggles the clear icon, records whether a search
 * term exists, and restarts loading from page 0 with the current text as the keyword.
 */
package app.division.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import app.state.ViewIds

class SearchTextWatcher(private val fragment: DivisionSearchFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Example: typing "ab" shows the icon, sets hasSearchText and loads page 0 for "ab";
        // emptying the box hides the icon.
        if (!TextUtils.isEmpty(s.toString())) {
            fragment.requireView().findViewById<ImageView>(ViewIds.closeSearch).visibility = View.VISIBLE
            fragment.viewModel.hasSearchText = true
        } else {
            fragment.requireView().findViewById<ImageView>(ViewIds.closeSearch).visibility = View.GONE
            fragment.viewModel.hasSearchText = false
        }

        fragment.viewModel.pageNumber = 0
        // Throws if the arguments lack data_bundle or divisionId.
        fragment.viewModel.loadDivisions(false, fragment.arguments?.getBundle("data_bundle")?.getString("divisionId")!!, s.toString())


    }

    override fun afterTextChanged(s: Editable?) {

    }


}
