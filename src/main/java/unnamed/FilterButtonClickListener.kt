/*
 * Opens FilterActivity with the video filter extra, started for a result from the hosting
 * BottomNavigationActivity.
 */
package unnamed

import kotlin.Unit
import android.content.Intent
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.FilterActivity

class FilterButtonClickListener(private val buttonClickEvent: ValueHolder2<*>) : (View) -> Unit {


    override fun invoke(view: View) {
        // The clicked view argument is ignored. The context comes from the View held in
        // buttonClickEvent, and it must be a BottomNavigationActivity or the cast below throws.
        val intent = Intent((buttonClickEvent.value as View).context, FilterActivity::class.java)
        intent.putExtra("filter_extra_key", "video_filter")
        ((buttonClickEvent.value as View).context as BottomNavigationActivity).startActivityForResult(intent, 665)
    }
}
