package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The home feed: one row per entry (who, what, when, with its like button), the ads entry's first
 * ad, or, when the feed is empty, a placeholder that invites to find friends or to train.
 */
class TimelineAdapter(val timeline: MutableList<TimelineObject>) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

    /** What the feed's rows ask of the screen. */
    interface TimelineListener {
        fun onFindFriendsClicked()

        fun onTrainClicked()

        fun onLikeClicked(buttonLike: Button, position: Int, timelineListItem: TimelineObject)
    }

    var listener: TimelineListener? = null
    @JvmField
    var showPlaceholder = false

    override fun getItemCount(): Int = if (showPlaceholder) 1 else timeline.size

    override fun getItemViewType(position: Int): Int = if (showPlaceholder) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val layout = if (viewType == 1) R.layout.item_timeline_placeholder else R.layout.item_timeline
        return TimelineViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        if (showPlaceholder) {
            holder.itemView.findViewById<Button>(R.id.timelineFindFriendsButton).setOnClickListener { listener?.onFindFriendsClicked() }
            holder.itemView.findViewById<Button>(R.id.timelineTrainButton).setOnClickListener { listener?.onTrainClicked() }
            return
        }
        val item = timeline[position]
        val context = holder.itemView.context
        holder.name.text = item.user?.username ?: ""
        holder.time.text = if (item.createdAt > 0) AppUtils.formatDateAndTime(context, item.createdAt * 1000) else ""
        ImageBindings.setProfileAvatar(holder.avatar, item.user?.avatarUrl)
        holder.text.text = when (item.type) {
            TimelineEventType.ACTIVITY_COMPLETED -> context.getString(R.string.timeline_activity_completed, item.activityCompleted?.name ?: "")
            TimelineEventType.VIDEO_ADDED, TimelineEventType.VIDEO_COACHING_ADDED -> context.getString(R.string.timeline_video_added, item.videoObject?.name ?: "")
            TimelineEventType.PLAYLIST_UNLOCKED -> context.getString(R.string.timeline_playlist_unlocked, item.playlistObject?.name ?: "")
            TimelineEventType.BADGE_UNLOCKED -> context.getString(R.string.timeline_badge_unlocked, item.badgeUnlocked?.subjectName ?: "")
            TimelineEventType.USER_FOLLOWED -> context.getString(R.string.timeline_user_followed, item.userFollowed?.subjectUsername ?: "")
            TimelineEventType.AD -> item.adList.firstOrNull()?.name ?: ""
            else -> ""
        }
        holder.like.visibility = if (item.likeable) View.VISIBLE else View.GONE
        holder.like.text = item.likes.toString()
        holder.like.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.hasLiked) R.drawable.ic_liked else R.drawable.ic_like, 0, 0, 0)
        holder.like.setOnClickListener { listener?.onLikeClicked(holder.like, holder.adapterPosition, item) }
    }

    class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView get() = itemView.findViewById(R.id.timelineProfile)
        val name: TextView get() = itemView.findViewById(R.id.timelineProfileName)
        val time: TextView get() = itemView.findViewById(R.id.timelineProfileTime)
        val text: TextView get() = itemView.findViewById(R.id.timelineText)
        val like: Button get() = itemView.findViewById(R.id.btnLike)
    }
}
