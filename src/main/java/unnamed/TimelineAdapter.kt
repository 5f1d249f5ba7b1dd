package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

/**
 * The home feed: one row per entry (who, what, when, with its like button), the ads entry's first
 * ad, or, when the feed is empty, a placeholder that invites to find friends or to train.
 */
class TimelineAdapter(@JvmField val timeline: MutableList<TimelineObject>) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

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

    override fun getItemViewType(position: Int): Int = when {
        showPlaceholder -> 1
        // a video's row tells AdapterClickListener which video it opens: 3 section, 4 coaching
        timeline[position].type == TimelineEventType.VIDEO_ADDED -> 3
        timeline[position].type == TimelineEventType.VIDEO_COACHING_ADDED -> 4
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val layout = if (viewType == 1) R.layout.item_timeline_placeholder else R.layout.item_timeline
        val holder = TimelineViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        if (viewType != 1) {
            // the row's clicks read the holder's position when they come: the author opens the
            // profile, a video row the video, an ad's buttons dismiss it or follow its link
            holder.avatar.setOnClickListener(AdapterClickListener(0, this, holder))
            holder.name.setOnClickListener(AdapterClickListener(1, this, holder))
            if (viewType == 3 || viewType == 4) holder.text.setOnClickListener(AdapterClickListener(12, this, holder))
            holder.itemView.findViewById<View>(R.id.adButtonClose).setOnClickListener(AdapterClickListener(5, this, holder))
            val adView = ValueHolder2<View>()
            adView.value = holder.itemView
            holder.itemView.findViewById<View>(R.id.adButtonLearnMore).setOnClickListener(ViewClickListener(0, this, parent, holder, adView))
        }
        return holder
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
        val ad = if (item.type == TimelineEventType.AD) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.adButtonClose).visibility = ad
        holder.itemView.findViewById<View>(R.id.adButtonLearnMore).visibility = ad
    }

    class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView get() = itemView.findViewById(R.id.timelineProfile)
        val name: TextView get() = itemView.findViewById(R.id.timelineProfileName)
        val time: TextView get() = itemView.findViewById(R.id.timelineProfileTime)
        val text: TextView get() = itemView.findViewById(R.id.timelineText)
        val like: Button get() = itemView.findViewById(R.id.btnLike)
    }

    /** The default preferences, cached when an ad is dismissed (AdapterClickListener). */
    @JvmField
    var preferences: SharedPreferences? = null

    companion object {
        /** Opens the profile of the row's author. */
        @JvmStatic
        fun navigateToUserProfile(adapter: TimelineAdapter, holder: TimelineViewHolder) {
            val user = adapter.timeline.getOrNull(holder.adapterPosition)?.user ?: return
            val args = Bundle()
            args.putInt("profile_user_id", user.id)
            holder.itemView.findNavController().navigate(R.id.action_home_dest_to_user_profile_fragment, args)
        }

        /** Opens the comments of the row's entry, with the keyboard up when [writeComment]. */
        @JvmStatic
        fun navigateToComments(adapter: TimelineAdapter, holder: TimelineViewHolder, writeComment: Boolean) {
            val item = adapter.timeline.getOrNull(holder.adapterPosition) ?: return
            val args = Bundle()
            args.putInt("timelineId", item.id)
            args.putBoolean("writeComment", writeComment)
            holder.itemView.findNavController().navigate(R.id.action_home_dest_to_comments_fragment, args)
        }

        /**
         * Follows an ad's link: asks the API for the user's one-time OAuth code, which
         * FeedAdLinkHandler adds to an outside link (an in-app link opens its screen).
         */
        @JvmStatic
        fun onAdClicked(adapter: TimelineAdapter, parent: ViewGroup, holder: TimelineViewHolder, view: View) {
            val session = UserSession.getInstance()
            session.userListener = FeedAdLinkHandler(adapter, holder, parent, view)
            LoginTask(session).start()
        }
    }
}
