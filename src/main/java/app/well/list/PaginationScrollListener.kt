package app.well.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(var layoutManager: LinearLayoutManager) : RecyclerView.p() {

    abstract fun isLastPage(): kotlin.Boolean

    abstract fun isLoading(): kotlin.Boolean

    abstract fun loadMoreItems()

    override fun a(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.x()
        val itemCount = layoutManager.b_3?.adapter?.a() ?: 0

        val firstVisibleItemPosition = layoutManager.c1()
        if (!isLoading() && !isLastPage() && (visibleItemCount + firstVisibleItemPosition >= itemCount)
            && firstVisibleItemPosition >= 0
        ) {
            loadMoreItems()
        }
    }
}
