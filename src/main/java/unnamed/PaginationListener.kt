package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a list (IntervalTrainingPaginationListener): once its last row shows on a scroll down,
 * asks for the next page unless one is loading or the last page is in.
 */
abstract class PaginationListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadNextPage()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !isLoading() && !isLastPage() && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            loadNextPage()
        }
    }
}
