/*
 * RecyclerView adapter that shows video sections as search-result rows with a difficulty icon and
 * a quality icon, and marks the row at selectedPosition as selected. Each bind attaches a
 * VideoSectionClickListener built from this adapter and that row's section.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.api.helper.model.VideoSection

class VideoSectionAdapter(val onVideoClickListener: OnVideoClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var videos: List<Video> = ArrayList<Video>()
    // first visible position; the row bound at this position is marked as selected
    var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return videos.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element of videos must be a VideoSection, or this cast throws.
        val section = videos.get(position) as VideoSection
        (holder as VideoViewHolder).binding.setSection(section)
        holder.binding.setSelected(selectedPosition == position)
        // Difficulties 1 to 5 choose the matching level icon, and any other value keeps level 1;
        // for example, difficulty 7 shows ic_video_level_1.
        var placeholderResId = R.drawable.ic_video_level_1
        when (section.difficulty) {
            1 -> placeholderResId = R.drawable.ic_video_level_1
            2 -> placeholderResId = R.drawable.ic_video_level_2
            3 -> placeholderResId = R.drawable.ic_video_level_3
            4 -> placeholderResId = R.drawable.ic_video_level_4
            5 -> placeholderResId = R.drawable.ic_video_level_5
        }
        resolveImageLoader(holder.binding.difficultyImageView, "itemBinding.difficultyImageView").placeholder(placeholderResId).into(holder.binding.difficultyImageView)
        // "excellent" maps to the stabilized icon, "good" to the good icon, and any other quality
        // stays 0.
        var qualityResId = 0
        if (section.quality == "excellent") {
            qualityResId = R.drawable.ic_quality_stabilized
        } else if (section.quality == "good") {
            qualityResId = R.drawable.ic_quality_good
        }
        resolveImageLoader(holder.binding.qualityImageView, "itemBinding.qualityImageView").placeholder(qualityResId).into(holder.binding.qualityImageView)
        logDebug("ADAPTERTRACE", "BIND pos " + position + " first visible " + selectedPosition)
        // A new listener is set on each bind, so a recycled row refers to the section it now
        // shows.
        holder.itemView.setOnClickListener(VideoSectionClickListener(this, section))
    }

    interface OnVideoClickListener {
        fun onVideoClick(position: Int)
    }

    class VideoViewHolder(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)
}
