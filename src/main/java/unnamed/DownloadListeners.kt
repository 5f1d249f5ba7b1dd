package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.Navigation
import java.io.File

/**
 * A downloaded video's "delete" button: removes the file and its row, then tells the downloads
 * screen, which recounts its list.
 */
class DownloadButtonClickListener(
    private val context: Context,
    private val adapter: LocaleVideoAdapter,
    private val holder: VideoViewHolder,
    private val video: JalriliaVideo,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        video.filePath?.let { File(it).delete() }
        JalriliaVideoDao2(context).deleteVideo(video)
        adapter.removeVideo(video)
    }
}

/**
 * A row of the downloads list: opens the video's details.
 */
class ItemClickListener(
    private val adapter: LocaleVideoAdapter,
    private val holder: VideoViewHolder,
    private val video: JalriliaVideo,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val arguments = Bundle()
        arguments.putInt("videoId", video.videoId.toInt())
        arguments.putString("videoType", video.type ?: "section")
        Navigation.findNavController(holder.itemView).navigate(ViewIds.action_videoDownloads_to_video, arguments)
    }
}

/**
 * The "damaged file" message of a downloaded video: says to download it again.
 */
class DownloadErrorClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(view: View) {
        Toast.makeText(context, R.string.video_corrupted, Toast.LENGTH_LONG).show()
    }
}
