package unnamed

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.jalrilia.trainingapps.helper.fragment.VideoDownloads

/**
 * The empty downloads list's link: back to the videos, where a video can be downloaded.
 */
class NoVideosLinkClickListener(private val fragment: VideoDownloads) : View.OnClickListener {
    override fun onClick(v: View) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
