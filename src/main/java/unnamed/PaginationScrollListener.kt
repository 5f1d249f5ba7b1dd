package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a list: once its last row shows on a scroll down, asks for more unless a page is loading
 * or loading is blocked (ProfileListsPaginationListener says what "more" is).
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    abstract fun isLoadingBlocked(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreIfNeeded()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !isLoading() && !isLoadingBlocked() && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            loadMoreIfNeeded()
        }
    }
}
