package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A strip of videos (the recommended videos above the list): each row shows a video's picture and
 * title, and opens its details when tapped.
 */
class VideoStripAdapter(
    val type: VideoListType,
    val showHeader: Boolean,
    val listener: View.OnClickListener?,
    val horizontal: Boolean,
    val showProgress: Boolean
) : RecyclerView.Adapter<RecommendedVideosAdapter.VideoViewHolder>() {

    enum class VideoListType { LIST_VIDEOS, PROFILE_TAB, PROFILE_FRAGMENT }

    /** Set by the profile when its strip is empty (the profile then hides the strip's "see more"). */
    var showEmptyState = false

    var videos: List<Video2> = ArrayList()
        private set

    fun setVideos(videos: List<Video2>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedVideosAdapter.VideoViewHolder =
        RecommendedVideosAdapter.VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_dynamic, parent, false))

    override fun onBindViewHolder(holder: RecommendedVideosAdapter.VideoViewHolder, position: Int) {
        val video = videos[position]
        holder.itemView.findViewById<TextView>(R.id.videoTitle)?.text = video.name
        holder.itemView.findViewById<ImageView>(R.id.videoImage)?.let { ImageBindings.loadImage(it, video.thumbnailLarge, R.drawable.ic_placeholder_flux) }
        holder.itemView.setOnClickListener {
            if (video is com.jalrilia.api.helper.model.VideoCoaching) holder.displayCoachingInfo(video)
            else if (video is com.jalrilia.api.helper.model.VideoSection) holder.displayVideoInfo(video)
        }
    }
}
