/*
 * Feeds a RecyclerView with three fixed rows, a title/subtitle header, a horizontal strip driven
 * by mRecommendedAdapter and a filter header, followed by one card per element of items.
 * getItemViewType maps each position to a view type code. onCreateViewHolder inflates the matching
 * layout and does the one-time wiring: spacing on the strip and the filter button listener.
 * onBindViewHolder fills the views for that code on every bind. All five layouts share
 * VideoViewHolder, whose lookups are lazy or guarded so each holder resolves only the ids its
 * layout has, and item rows read items at position minus 3.
 */
package unnamed

import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection

/**
 * Filter, Recommended videos and Headers
 */
class RecommendedVideosAdapter(private val showHeaders: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs every row from position 3 on. getItemCount and binding read it directly, so after
     * replacing or changing it the adapter has to be notified before the list shows the new rows.
     */
    var items: MutableList<Video2> = ArrayList()
    /**
     * Holds the decoration of the most recently created strip holder; each type-0 holder creation
     * overwrites it.
     */
    private var itemDecoration: SpacingItemDecoration? = null
    /**
     * The same instance is attached to the strip on every bind, so the strip's data lives in this
     * adapter rather than in items.
     */
    val mRecommendedAdapter: VideoStripAdapter = VideoStripAdapter(VideoStripAdapter.VideoListType.LIST_VIDEOS, false, null, true, false)

    /**
     * The three fixed rows come before the items, so an empty list still shows both headers and
     * the strip: 0 items gives a count of 3.
     */
    override fun getItemCount(): Int = items.size + 3

    // View types: 0 recommended list, 3 title/subtitle header, 4 filter header, 6 video, 7 coaching
    override fun getItemViewType(position: Int): Int {
        // Positions 0 to 2 are fixed: 0 is the title header (3), 1 the strip (0) and 2 the filter
        // header (4).
        return when {
            (position == 0) -> 3
            (position == 1) -> 0
            (position == 2) -> 4
            (position >= 3) -> {
                // Position 5 reads items[2], because the three fixed rows shift every item by 3.
                // An element that is neither type falls back to 0, the strip's layout.
                when (items[position - 3]) {
                    is VideoSection -> 6
                    is VideoCoaching -> 7
                    else -> 0
                }
            }
            else -> 0
        }
    }


    /**
     * Only view types 0, 3, 4, 6 and 7 have a layout. Wiring done here runs once per holder rather
     * than on each rebind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = when (viewType) {
            0 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_recommended, parent, false)
            7 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_coaching, parent, false)
            6 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_dynamic, parent, false)
            4 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_filter, parent, false)
            3 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_title_subtitle, parent, false)
            else -> null
        }

        // Any other view type leaves view null, and the !! throws NullPointerException.
        val holder = VideoViewHolder(view!!)
        // The decoration is added at creation because addItemDecoration stacks, so adding it on
        // each bind would add the spacing again every time the row is rebound. Tablets get
        // item_offset_24, other devices item_offset_16.
        if (viewType == 0) { // RecommendedRecyclerView
            itemDecoration = if (holder.itemView.context.resources.getBoolean(R.bool.isTablet)) {
                SpacingItemDecoration(
                        holder.itemView.context,
                        R.dimen.item_offset_24
                )

            } else
                SpacingItemDecoration(
                        holder.itemView.context,
                        R.dimen.item_offset_16)
            holder.listRecommendedRecyclerView.addItemDecoration(itemDecoration!!)
        } else if (viewType == 4) {
            // A tap opens the filter screen; its result reloads the list by the filters and
            // stores the flag that the background shows.
            val button = view.findViewById<Button>(R.id.headerFilterBtn)
            button.setOnClickListener(FilterButtonClickListener(ValueHolder2<View>().apply { value = view })::invoke)

        }
        return holder
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder. Branches hide views and
     * reset listeners because recycled holders keep whatever the previously bound item set.
     */
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as VideoViewHolder
        val speedUnit = RunPaceFormatter.UnitKey.SPEED

        if (holder.itemViewType == 0) {//Recommended
            // The layout manager and adapter are reassigned on each bind of row 1; the adapter is
            // always the shared mRecommendedAdapter.
            holder.listRecommendedRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            holder.listRecommendedRecyclerView.adapter = mRecommendedAdapter
        } else if (holder.itemViewType == 3) {
            holder.headerTitleSubtitleTitle.text = holder.itemView.resources.getString(R.string.menu_recommended_for_you)
            holder.headerTitleSubtitleSubtitle.text = holder.itemView.resources.getString(R.string.train_recommended_videos_description)
        } else if (holder.itemViewType == 4) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(holder.itemView.context)
            holder.headerFilterTitle.text = holder.itemView.resources.getString(R.string.videosList_all_videos_title)
            // The background mirrors the filter_videos_button_filtered preference, read as false
            // when absent, so the yellow filtered drawable appears only once that flag is stored
            // as true.
            holder.headerFilterButton.setBackgroundResource(if (preferences.getBoolean("filter_videos_button_filtered", false)) R.drawable.btn_circle_filtered_yellow else R.drawable.btn_circle_filter_default)
        } else if (holder.itemViewType == 7) {
            // Matches getItemViewType, which returns 7 only when items[position - 3] is a
            // VideoCoaching.
            val video = items[position - 3] as VideoCoaching
            ImageBindings.loadImage(holder.image, video.thumbnailLarge, R.drawable.ic_placeholder_flux)
            ImageBindings.setProfileAvatar(holder.authorImage, video.user.avatarUrl)
            // An empty username or name shows a dash instead of blank text.
            if (video.user.username.isNotEmpty()) {
                holder.authorUsername.text = video.user.username
            } else {
                holder.authorUsername.text = "-"

            }
            if (video.name.isNotEmpty()) {
                holder.title.text = video.name
            } else {
                holder.title.text = "-"
            }
            ImageBindings.setEquipmentIcon(holder.sport, video.equipmentType)
            // The number and its label are both computed from the same toInt value of duration.
            holder.durationCoaching.text = RunPaceFormatter.getInstance().formatMinutes(video.duration.toInt())
            holder.durationCoachingUnit.text = RunPaceFormatter.getInstance().getDurationLabel(video.duration.toInt())
            // Difficulty levels 1 to 5 pick their own icon; any other value, such as 0 or 6, shows
            // the level 1 icon.
            Glide.with(holder.itemView).load(when (video.difficultyLevel) {
                1 -> R.drawable.ic_video_level_1
                2 -> R.drawable.ic_video_level_2
                3 -> R.drawable.ic_video_level_3
                4 -> R.drawable.ic_video_level_4
                5 -> R.drawable.ic_video_level_5
                else -> R.drawable.ic_video_level_1
            }).into(holder.difficulty)
            // Only "excellent" and "good" map to a drawable; any other quality value passes
            // resource id 0 to Glide.
            Glide.with(holder.itemView).load(when (video.quality) {
                "excellent" -> R.drawable.ic_quality_stabilized
                "good" -> R.drawable.ic_quality_good
                else -> 0
            }).into(holder.quality)
            holder.languageCoaching.text = video.langNativeName

            // The bar shows only for progress above zero and is hidden otherwise, so a recycled
            // holder drops the bar of an earlier item. The ?. calls do nothing in layouts without
            // videoProgressBar.
            if (video.completionPercent > 0) {
                holder.progressBar?.progress = video.completionPercent
                holder.progressBar?.visibility = View.VISIBLE
            } else {
                holder.progressBar?.visibility = View.GONE
            }

            // The listener is set on every bind so it captures the video now in this row, not one
            // from an earlier bind.
            holder.itemView.setOnClickListener { holder.displayCoachingInfo(video) }
        } else if (holder.itemViewType == 6) {// Video
            // Matches getItemViewType, which returns 6 only when items[position - 3] is a
            // VideoSection.
            val video = items[position - 3] as VideoSection
            ImageBindings.loadImage(holder.image, video.thumbnailLarge, R.drawable.ic_placeholder_flux)
            ImageBindings.setProfileAvatar(holder.authorImage, video.user.avatarUrl)
            if (video.user.username.isNotEmpty()) {
                holder.authorUsername.text = video.user.username
            } else {
                holder.authorUsername.text = "-"
            }
            if (video.name.isNotEmpty()) {
                holder.title.text = video.name
            } else {
                holder.title.text = "-"
            }

            ImageBindings.setSportIcon(holder.sport, video.sport)

            ImageBindings.setCountryFlagByCode(holder.country, video.countryCode)

            val distance = RunPaceFormatter.getInstance().formatDistanceRounded(video.distance, true)
            val distanceLabel = RunPaceFormatter.getInstance().getDistanceLabel(video.distance)
            holder.distance.text = distance
            holder.distanceUnit.text = distanceLabel

            holder.duration.text = RunPaceFormatter.getInstance().formatMinutes(video.duration.toInt())
            holder.durationUnit.text = RunPaceFormatter.getInstance().getDurationLabel(video.duration.toInt())

            val elevation = RunPaceFormatter.getInstance().formatElevationInt(video.elevationAscent.toInt())
            val elevationLabel = RunPaceFormatter.getInstance().getElevationLabel()
            holder.elevation.text = elevation
            holder.elevationUnit.text = elevationLabel

            // The average field depends on sport and formatter mode. Cycling shows speed in
            // regular power mode and otherwise average watts. Running shows speed in regular run
            // mode and otherwise pace. Rowing always shows pace from formatPaceSeconds. For any
            // other sport label no branch matches, and the three average views are not written in
            // this bind.
            when {
                video.sport == EventRepository.Sport.CYCLING.label -> {
                    // AverageInfo
                    if (RunPaceFormatter.getPowerMode() == RunPaceFormatter.PowerMode.REGULAR_MODE) {
                        holder.averageInfo.text = RunPaceFormatter.getInstance().formatDistanceValue(video.avgSpeed.toFloat(), true)
                        holder.averageInfoUnit.text = RunPaceFormatter.getInstance().getLabel(speedUnit)
                        holder.averageInfoIcon.setImageResource(R.drawable.ic_speed_avg)
                    } else {
                        holder.averageInfo.text = video.avgPower.toString()
                        holder.averageInfoUnit.text = holder.itemView.resources.getString(R.string.misc_watts)
                        holder.averageInfoIcon.setImageResource(R.drawable.ic_watts)
                    }
                }
                video.sport == EventRepository.Sport.RUNNING.label -> {
                    if (RunPaceFormatter.getRunMode() == RunPaceFormatter.RunMode.REGULAR_MODE) {
                        holder.averageInfo.text = RunPaceFormatter.getInstance().formatDistanceValue(video.avgSpeed.toFloat(), true)
                        holder.averageInfoUnit.text = RunPaceFormatter.getInstance().getLabel(speedUnit)
                        holder.averageInfoIcon.setImageResource(R.drawable.ic_speed_avg)
                    } else {
                        holder.averageInfo.text = RunPaceFormatter.formatPaceForDistance(video.avgSpeed.toFloat())
                        // The pace unit is "/" followed by the DISTANCE_K label, giving a
                        // per-distance reading.
                        holder.averageInfoUnit.text = "/${RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.DISTANCE_K)}"
                        holder.averageInfoIcon.setImageResource(R.drawable.ic_speed_avg)
                    }
                }
                video.sport == EventRepository.Sport.ROWING.label -> {
                    holder.averageInfo.text = RunPaceFormatter.formatPaceSeconds(video.avgSpeed.toFloat())
                    holder.averageInfoUnit.text = RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED_ROWING)
                    holder.averageInfoIcon.setImageResource(R.drawable.ic_speed_avg)
                }
            }

            Glide.with(holder.itemView).load(when (video.difficultyLevel) {
                1 -> R.drawable.ic_video_level_1
                2 -> R.drawable.ic_video_level_2
                3 -> R.drawable.ic_video_level_3
                4 -> R.drawable.ic_video_level_4
                5 -> R.drawable.ic_video_level_5
                else -> R.drawable.ic_video_level_1
            }).into(holder.difficulty)
            Glide.with(holder.itemView).load(when (video.quality) {
                "excellent" -> R.drawable.ic_quality_stabilized
                "good" -> R.drawable.ic_quality_good
                else -> 0
            }).into(holder.quality)

            if (video.completionPercent > 0) {
                holder.progressBar?.progress = video.completionPercent
                holder.progressBar?.visibility = View.VISIBLE
            } else {
                holder.progressBar?.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { holder.displayVideoInfo(video) }
        }
    }

    /**
     * One holder class serves all five layouts. Lazy properties call findViewById only on first
     * access, so a holder looks up only the ids its bind branch touches.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView by lazy { itemView.findViewById<ImageView>(R.id.videoImage) }
        val authorImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.videoAuthorAvatar) }
        val authorUsername: TextView by lazy { itemView.findViewById<TextView>(R.id.videoAuthorUsername) }
        val title: TextView by lazy { itemView.findViewById<TextView>(R.id.videoTitle) }
        val sport: ImageView by lazy { itemView.findViewById<ImageView>(R.id.videoSportIcon) }
        val country: ImageView by lazy { itemView.findViewById<ImageView>(R.id.videoStartCountry) }
        val languageCoaching: TextView by lazy { itemView.findViewById<TextView>(R.id.videoCoachingLanguage) }

        val distance: TextView by lazy { itemView.findViewById<TextView>(R.id.distance) }
        val distanceUnit: TextView by lazy { itemView.findViewById<TextView>(R.id.distanceUnit) }

        val duration: TextView by lazy { itemView.findViewById<TextView>(R.id.duration) }
        val durationCoaching: TextView by lazy { itemView.findViewById<TextView>(R.id.videoCoachingStatisticsDuration) }
        val durationUnit: TextView by lazy { itemView.findViewById<TextView>(R.id.durationUnit) }
        lateinit var durationCoachingUnit: TextView

        val elevation: TextView by lazy { itemView.findViewById<TextView>(R.id.elevationAscent) }
        val elevationUnit: TextView by lazy { itemView.findViewById<TextView>(R.id.elevationUnit) }

        val averageInfo: TextView by lazy { itemView.findViewById<TextView>(R.id.averageInfoData) }
        val averageInfoUnit: TextView by lazy { itemView.findViewById<TextView>(R.id.averageInfoUnit) }
        val averageInfoIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.averageInfoIcon) }

        val difficulty: ImageView by lazy { itemView.findViewById<ImageView>(R.id.difficulty) }
        val quality: ImageView by lazy { itemView.findViewById<ImageView>(R.id.quality) }
        /**
         * Looked up eagerly and nullable, unlike the lazy fields, so layouts without
         * videoProgressBar leave it null.
         */
        val progressBar: ProgressBar? = itemView.findViewById(R.id.videoProgressBar)

        val headerTitleSubtitleTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.headerTitleSubtitleTitle) }
        val headerTitleSubtitleSubtitle: TextView by lazy { itemView.findViewById<TextView>(R.id.headerTitleSubtitleSubtitle) }
        lateinit var headerFilterTitle: TextView
        /**
         * Typed TextView, though headerFilterBtn is found as a Button in onCreateViewHolder;
         * Button extends TextView, so the lookup fits and setBackgroundResource works on it.
         */
        lateinit var headerFilterButton: TextView

        val listRecommendedRecyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.listRecommendedRecyclerView) }

        /**
         * Each lateinit field is set only when its id exists in the inflated layout. Reading one
         * in a holder whose layout lacks it throws UninitializedPropertyAccessException, which is
         * why bind reads durationCoachingUnit only for type 7 and the filter fields only for type
         * 4.
         */
        init {
            itemView.findViewById<TextView>(R.id.videoCoachingStatisticsDurationUnit)?.let { durationCoachingUnit = it }
            itemView.findViewById<TextView>(R.id.headerFilterTitle)?.let { headerFilterTitle = it }
            itemView.findViewById<TextView>(R.id.headerFilterBtn)?.let { headerFilterButton = it }
        }

        /**
         * Passes "section", while displayCoachingInfo passes "coaching"; that string is the only
         * difference between the two.
         */
        fun displayVideoInfo(video: VideoSection) {
            openDetails(video.videoId, "section")
        }

        fun displayCoachingInfo(section: VideoCoaching) {
            openDetails(section.videoId, "coaching")
        }

        // The video's details screen, from the videos tab
        private fun openDetails(videoId: Int, videoType: String) {
            // videoId and videoType go as arguments to the navigation action.
            val arguments = android.os.Bundle()
            arguments.putInt("videoId", videoId)
            arguments.putString("videoType", videoType)
            // findNavController searches from itemView up its parents for a NavController, so the
            // list has to sit inside a navigation host's view hierarchy when a row is tapped;
            // otherwise it throws IllegalStateException.
            androidx.navigation.Navigation.findNavController(itemView).navigate(ViewIds.action_browseVideoFragment_to_video, arguments)
        }

    }

}
