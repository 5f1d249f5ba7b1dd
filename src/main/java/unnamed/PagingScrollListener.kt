package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.trainingapps.helper.fragment.ListPlaylistsSectionFragment

/**
 * Loads the next page of playlists when the list is scrolled to its last item, one page at a time.
 */
class PagingScrollListener(private val fragment: ListPlaylistsSectionFragment, private val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || fragment.loading || !fragment.hasMorePages) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            fragment.loading = true
            fragment.page++
            fragment.loadPlaylists()
        }
    }
}
