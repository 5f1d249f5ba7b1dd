/*
 * Drives paging for the interval-training list. The base listener reads the fragment's last-page
 * and loading flags, and this class bumps the fragment's page and reloads when asked.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.trainingapps.helper.fragment.ListIntervalTrainingFragment

class IntervalTrainingPaginationListener(private val fragment: ListIntervalTrainingFragment, layoutManager: LinearLayoutManager) : PaginationListener(layoutManager) {

    override fun isLastPage() = fragment.isLastPage

    override fun isLoading() = fragment.isLoading

    override fun loadNextPage() {
        val recyclerView = fragment.v!!.findViewById<RecyclerView>(R.id.intervalTrainingRecyclerView)
        val adapter = recyclerView.adapter as IntervalTrainingAdapter
        if (!adapter.isLoading) {
            // isLoading is set before the page increment, so isLoading() already reports true
            // while the next page is fetched.
            fragment.isLoading = true
            fragment.page++
            fragment.loadIntervalTrainings()
        }
    }
}
