package unnamed

import android.content.Intent
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.FilterActivity
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment

class FilterButtonListener(val fragment: BrowseAllSectionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before the filter page opens: the page reloads its list by the filters when it resumes.
        fragment.viewModel.isRefreshList.value = true

        // Intent to call Filter page.
        val filterIntent = Intent(fragment.context, FilterActivity::class.java)
        filterIntent.putExtra("filter_extra_key", "playlist_filter")
        (fragment.context as BottomNavigationActivity).startActivityForResult(
            filterIntent,
            665
        )
    }
}
