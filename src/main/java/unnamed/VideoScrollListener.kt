package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.trainingapps.helper.fragment.ListVideosSectionFragment

/**
 * Loads the next page of videos when the list is scrolled to its last item, one page at a time.
 */
class VideoScrollListener(private val fragment: ListVideosSectionFragment, private val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || fragment.loading) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            fragment.loading = true
            fragment.page++
            fragment.reloadVideos()
        }
    }
}
