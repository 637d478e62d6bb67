/*
 * Asks its subclass for more items as the user nears the end of a linear list. Each scroll
 * compares the visible count plus the first visible position with the item count, but loads only
 * when neither loading nor on the last page.
 */
package app.well.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(var layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): kotlin.Boolean

    abstract fun isLoading(): kotlin.Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Example: 10 visible rows, first at 40, 50 items gives 10 + 40 >= 50, so a load starts. A
        // position of -1 (no items laid out) never triggers.
        if (!isLoading() && !isLastPage() && (visibleItemCount + firstVisibleItemPosition >= itemCount)
            && firstVisibleItemPosition >= 0
        ) {
            loadMoreItems()
        }
    }
}
