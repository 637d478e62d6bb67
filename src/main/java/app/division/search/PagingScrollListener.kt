/*
 * Overrides the hooks of PaginationScrollListener, reading its flags from the fragment's view
 * model, and requests the next page when more items are wanted.
 */
package app.division.search

import androidx.recyclerview.widget.LinearLayoutManager
import app.well.list.PaginationScrollListener
import com.lorvarix.driver.webservice.driver.model.WellPdfList

class PagingScrollListener(private val fragment: DivisionSearchFragment, manager: LinearLayoutManager,
                           layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {


    override fun isLoading(): Boolean {

        return fragment.viewModel.lastPage
    }

    override fun isLastPage(): Boolean {
        return fragment.viewModel.loading
    }

    override fun loadMoreItems() {
        // Paging is skipped while a search term is entered; page 0 for a keyword comes from
        // SearchTextWatcher instead.
        if (!fragment.viewModel.hasSearchText) {
            fragment.viewModel.loading = true
            // Example: pageNumber 0 becomes 1 before the request, so loadDivisions fetches the
            // following page.
            fragment.viewModel.pageNumber += 1
            fragment.wellPdfAdapter.hasPlaceholder = true

            // Placeholder row shown while the next page is loading
            fragment.wellPdfAdapter.addItem(WellPdfList(-1, -1, "", "", "", ""))

            // Throws if the fragment arguments lack data_bundle or its divisionId.
            fragment.viewModel.loadDivisions(false, fragment.arguments?.getBundle("data_bundle")?.getString("divisionId")!!, "")
        }
    }

}
