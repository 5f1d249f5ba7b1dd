package unnamed

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Pages a list (IntervalTrainingPaginationListener) as PaginationScrollListener does: the last page
 * in blocks loading, and "more" is the next page.
 */
abstract class PaginationListener(layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {
    abstract fun isLastPage(): Boolean

    abstract fun loadNextPage()

    override fun isLoadingBlocked(): Boolean = isLastPage()

    override fun loadMoreIfNeeded() = loadNextPage()
}
