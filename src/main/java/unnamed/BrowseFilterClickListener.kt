package unnamed

import android.content.Intent
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.FilterActivity
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseAllSectionFragment

class BrowseFilterClickListener(private val fragment: BrowseAllSectionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Set before the filter screen opens: the page reloads its list by the filters when it resumes.
        fragment.viewModel.isRefreshList.value = true
        val intent = Intent(fragment.context, FilterActivity::class.java)
        intent.putExtra(
            "filter_extra_key",
            "video_filter"
        )
        (fragment.context as BottomNavigationActivity).startActivityForResult(intent, 665)
    }
}
